package walkthrough;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.uhooair.R;

import app.ui.state.ViewUtils;

public class WalkthroughSecondPage extends WalkthroughBaseFragment {

    private View rootView;

    private View baseImage;
    private View logoImage;
    private View titleText;

    private View dashLeft;
    private View dashRight;

    private View cloudLeft;
    private View cloudRight;

    private View logoLight;

    private AnimatorSet enterAnimator;


    /**
     * Both dashes fade in over 2400 ms with the same easing, after the given delay.
     */
    private Animator createDashFade(View leftDash, View rightDash, long startDelay) {
        AnimatorSet dashGlow = new AnimatorSet();
        dashGlow.setStartDelay(startDelay);
        dashGlow.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator leftFade = ObjectAnimator.ofFloat(leftDash, "alpha", 0.0f, 1.0f);
        leftFade.setDuration(2400);

        ObjectAnimator rightFade = ObjectAnimator.ofFloat(rightDash, "alpha", 0.0f, 1.0f);
        rightFade.setDuration(2400);

        dashGlow.playTogether(leftFade, rightFade);
        return dashGlow;
    }

    /**
     * Needs getContext for the dp conversions, so it can only run while the fragment is attached.
     */
    private Animator createCloudBounce(View cloudLeft, View cloudRight, long startDelay) {
        Context ctx = getContext();

        AnimatorSet clouds = new AnimatorSet();
        clouds.setStartDelay(startDelay);

        // Left cloud: fade in while rising into place with a small bounce
        AnimatorSet cloudLeftAnim = new AnimatorSet();
        // The left cloud trails the right by 240 ms. With the 360 ms delay passed in, it starts at
        // 600 ms.
        cloudLeftAnim.setStartDelay(240);
        cloudLeftAnim.setInterpolator(new DecelerateInterpolator());

        AnimatorSet leftScaleSequence = new AnimatorSet();
        // Rises from 40 dp below, overshoots to -2, settles via 1 to 0 over 480 ms, while alpha
        // takes 400 ms.
        leftScaleSequence.playSequentially(
                ObjectAnimator.ofFloat(cloudLeft, "translationY", ViewUtils.dpToPx(ctx, 40f), ViewUtils.dpToPx(ctx, -2f)).setDuration(180),
                ObjectAnimator.ofFloat(cloudLeft, "translationY", ViewUtils.dpToPx(ctx, -2f), ViewUtils.dpToPx(ctx, 1f)).setDuration(180),
                ObjectAnimator.ofFloat(cloudLeft, "translationY", ViewUtils.dpToPx(ctx, 1f), ViewUtils.dpToPx(ctx, 0f)).setDuration(120)
        );

        cloudLeftAnim.playTogether(
                ObjectAnimator.ofFloat(cloudLeft, "alpha", 0f, 1f).setDuration(400),
                leftScaleSequence
        );

        // Right cloud: fade in while dropping into place with a small bounce
        AnimatorSet cloudRightAnim = new AnimatorSet();
        cloudRightAnim.setInterpolator(new DecelerateInterpolator());

        AnimatorSet rightTransSequence = new AnimatorSet();
        // Drops from -16 dp, overshoots to 3, settles via -1 to 0 over 480 ms.
        rightTransSequence.playSequentially(
                ObjectAnimator.ofFloat(cloudRight, "translationY", ViewUtils.dpToPx(ctx, -16f), ViewUtils.dpToPx(ctx, 3f)).setDuration(180),
                ObjectAnimator.ofFloat(cloudRight, "translationY", ViewUtils.dpToPx(ctx, 3f), ViewUtils.dpToPx(ctx, -1f)).setDuration(180),
                ObjectAnimator.ofFloat(cloudRight, "translationY", ViewUtils.dpToPx(ctx, -1f), ViewUtils.dpToPx(ctx, 0f)).setDuration(120)
        );

        cloudRightAnim.playTogether(
                ObjectAnimator.ofFloat(cloudRight, "alpha", 0f, 1f).setDuration(400),
                rightTransSequence
        );

        clouds.playTogether(cloudLeftAnim, cloudRightAnim);
        return clouds;
    }

    private Animator createLightDrop(View lightImage, long startDelay) {
        Context ctx = getContext();

        AnimatorSet lightAnim = new AnimatorSet();
        lightAnim.setStartDelay(startDelay);

        Animator translate = ObjectAnimator.ofFloat(lightImage, "translationY", ViewUtils.dpToPx(ctx, -5f), ViewUtils.dpToPx(ctx, 0f)).setDuration(240);

        // Starts 60 ms into the set and ends at 300 ms, well before the fade-out.
        translate.setStartDelay(60);

        // Alpha: fade in -> hold -> fade out
        AnimatorSet alphaSequence = new AnimatorSet();
        // Fully visible from 360 ms to 1440 ms and gone at 2400 ms. The 1-to-1 segment only holds.
        alphaSequence.playSequentially(
                ObjectAnimator.ofFloat(lightImage, "alpha", 0f, 1f).setDuration(360),
                ObjectAnimator.ofFloat(lightImage, "alpha", 1f, 1f).setDuration(1080),
                ObjectAnimator.ofFloat(lightImage, "alpha", 1f, 0f).setDuration(960)
        );

        lightAnim.playTogether(translate, alphaSequence);
        return lightAnim;
    }

    private void buildAnimator() {

        // Base image fade in
        Animator baseIn = fadeIn(baseImage, 0);

        // Logo image slides in
        Animator logoInAnim = buildSlideInAnimator(logoImage, 0);

        // Title bounce
        Animator msg1Anim = buildBounceUpAnimator(titleText);

        // Dash graphics fade in
        Animator dashGlow = createDashFade(dashLeft, dashRight, 120);

        // Cloud graphics bounce in
        Animator cloudsFloat = createCloudBounce(cloudLeft, cloudRight, 360);

        // Light graphic drops in and fades out
        Animator lightDrop = createLightDrop(logoLight, 120);

        enterAnimator = new AnimatorSet();
        // All parts start at once, with timing set only by their own delays.
        enterAnimator.playTogether(baseIn, logoInAnim, msg1Anim, dashGlow, cloudsFloat, lightDrop);
    }

    private void bindViews() {
        baseImage = rootView.findViewById(R.id.img_base);
        logoImage = rootView.findViewById(R.id.img_uhoo);
        titleText = rootView.findViewById(R.id.txt_title);
        dashLeft = rootView.findViewById(R.id.img_dash_left);
        dashRight = rootView.findViewById(R.id.img_dash_right);
        cloudLeft = rootView.findViewById(R.id.img_cloud_left);
        cloudRight= rootView.findViewById(R.id.img_cloud_right);
        logoLight= rootView.findViewById(R.id.img_uhoo_light);

        // Initialize with invisible state
        resetViews();

        // Unlike the first page, nothing plays here. Playback waits for a startAnimations call.
        buildAnimator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null) {
            rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_walkthrough_2, container, false);
            bindViews();
        }

        return rootView;
    }

    @Override
    public void resetViews() {
        // end() must come before the reset, or jumping to final values would overwrite it.
        if(enterAnimator!=null) {
            enterAnimator.end();
        }

        // baseImage is null only before bindViews, and all views are bound together.
        if(baseImage!=null) {
            prepareForFadeIn(baseImage);

            setAlphaAndOffset(logoImage, 0,0,35);
            setAlphaAndOffset(titleText, 0,0,30);
            prepareForFadeIn(dashLeft);
            prepareForFadeIn(dashRight);
            setAlphaAndOffset(cloudLeft, 0, 0, 40);
            setAlphaAndOffset(cloudRight, 0, 0, -16);
            setAlphaAndOffset(logoLight, 0, 0, -5);
        }
    }

    @Override
    public void startAnimations() {
        // Does nothing before the view has been created.
        if(enterAnimator!=null) {
            enterAnimator.start();
        }
    }
}
