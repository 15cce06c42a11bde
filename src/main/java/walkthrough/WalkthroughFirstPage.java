package walkthrough;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.uhooair.R;

public class WalkthroughFirstPage extends WalkthroughBaseFragment {

    private View rootView;

    private View baseImage;
    private View logoImage;
    private View titleText;
    private View messageText;
    private View starImage1;
    private View starImage2;
    private View starImage3;
    private View starImage4;
    private View starImage5;
    private View starImage6;

    private AnimatorSet enterAnimator;

    /**
     * Pop-in: alpha fades in over 300 ms while both axes overshoot 0, 1.6, 0.8, 1.3, 1.0 over 720
     * ms. The set's interpolator applies to every child.
     */
    public static Animator createStarPulse(View view, long startDelay)
    {
        AnimatorSet pulseAnimator = new AnimatorSet();
        pulseAnimator.setStartDelay(startDelay);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Scale up from 0 with bounce
        AnimatorSet scaleXAnimator = new AnimatorSet();
        // X and Y use identical values and durations so the view scales uniformly.
        scaleXAnimator.playSequentially(
                ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.6f).setDuration(300),
                ObjectAnimator.ofFloat(view, "scaleX", 1.6f, 0.8f).setDuration(180),
                ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.3f).setDuration(120),
                ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1.0f).setDuration(120)
        );
        AnimatorSet scaleYAnimator = new AnimatorSet();
        scaleYAnimator.playSequentially(
                ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.6f).setDuration(300),
                ObjectAnimator.ofFloat(view, "scaleY", 1.6f, 0.8f).setDuration(180),
                ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.3f).setDuration(120),
                ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.0f).setDuration(120)
        );

        pulseAnimator.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(300),
                scaleXAnimator,
                scaleYAnimator
        );
        return pulseAnimator;
    }

    private void buildAnimator() {

        // Phase 1: Base image fade in
        Animator baseIn = fadeIn(baseImage, 0);

        // Phase 2: Logo image slides in
        Animator starsAnim = buildSlideInAnimator(logoImage, 0);

        // Phase 3: Title bounces
        Animator titleAnim = buildBounceUpAnimator(titleText);

        // Phase 4: Message slides up
        Animator msgAnim = buildSlideUpAnimator(messageText);

        // Phase 5: Decorative stars pop
        AnimatorSet deco2_6Pop = new AnimatorSet();
        // Delays stagger the pops 60 ms apart from 180 to 540 ms, in the order 2, 6, 4, 5, 1, 3.
        deco2_6Pop.playTogether(
                createStarPulse(starImage1, 480),
                createStarPulse(starImage2, 180),
                createStarPulse(starImage3, 540),
                createStarPulse(starImage4, 360),
                createStarPulse(starImage5, 420),
                createStarPulse(starImage6, 300)
        );

        enterAnimator = new AnimatorSet();
        // All phases start at once. Their ordering comes only from each animator's own delay.
        enterAnimator.playTogether(baseIn, starsAnim, titleAnim, msgAnim, deco2_6Pop);
    }

    private void bindViews() {
        baseImage = rootView.findViewById(R.id.img_base);
        logoImage = rootView.findViewById(R.id.img_uhoo);
        titleText = rootView.findViewById(R.id.txt_title);
        messageText = rootView.findViewById(R.id.txt_msg);
        starImage1 = rootView.findViewById(R.id.img_star1);
        starImage2 = rootView.findViewById(R.id.img_star2);
        starImage3 = rootView.findViewById(R.id.img_star3);
        starImage4 = rootView.findViewById(R.id.img_star4);
        starImage5 = rootView.findViewById(R.id.img_star5);
        starImage6 = rootView.findViewById(R.id.img_star6);

        // Initialize with invisible state
        resetViews();

        // Built after resetViews, so that first reset has no animator to end.
        buildAnimator();

        // Start animation
        startAnimations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and cached, so the views and animator are kept when the fragment's view is
        // requested again.
        if(rootView==null) {
            rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_walkthrough_1, container, false);
            bindViews();
        }

        return rootView;
    }

    @Override
    public void resetViews() {
        // end() jumps running animations to their final values, so it must run before the views
        // are reset, or it would undo the reset.
        if(enterAnimator!=null) {
            enterAnimator.end();
        }

        // baseImage is null only before bindViews. All views are bound together, so this one check
        // covers them all.
        if(baseImage!=null) {
            prepareForFadeIn(baseImage);

            setAlphaAndOffset(logoImage, 0, 0, 35);
            setAlphaAndOffset(titleText, 0, 0, 30);
            setAlphaAndOffset(messageText, 0, 0, 60);

            hideView(starImage1);
            hideView(starImage2);
            hideView(starImage3);
            hideView(starImage4);
            hideView(starImage5);
            hideView(starImage6);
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
