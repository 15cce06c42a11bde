/*
 * Walkthrough page that plays one timed sequence of icons and backgrounds. onCreateView inflates
 * the layout once, and bindViews looks up the views, sets the title text, resets them to hidden
 * start states and builds a single AnimatorSet in createAnimations. The set runs for about 3.4
 * seconds: the yellow base, imgUhoo and the title come first, then the plug, wifi and clouds, the
 * sun entering and leaving, and finally the teal base and the moon. resetViews ends the set and
 * restores the start states so startAnimations can replay it.
 */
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
import android.widget.TextView;

import app.ui.state.ViewUtils;
import com.uhooair.R;

public class Walkthrough3Fragment extends WalkthroughBaseFragment {
    private View rootView;
    private View imgBaseYellow, imgBaseTeal, imgUhoo,txtTitle,imgSun,imgMoon,imgWifi,imgPlug
            ,imgCloudLeft,imgCloudRight;
    private AnimatorSet animatorSet;

    /**
     * Both clouds fade in together over 1200ms. 2100ms after the outer delay, the left one rises
     * 44dp and the right one sinks 56dp over 800ms; with the 160ms delay from createAnimations the
     * slides end at 160+2100+800 = 3060ms.
     */
    private Animator buildCloudAnimator(View view,View view2,long delay){
        Context context = getContext();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(delay);

        AnimatorSet animatorLeft = new AnimatorSet();
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view,"translationY",ViewUtils.dpToPx(context,0),ViewUtils.dpToPx(context,-44)).setDuration(800);
        slideUp.setStartDelay(2100);
        slideUp.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorLeft.playTogether(ObjectAnimator.ofFloat(view,"alpha",0,1).setDuration(1200),slideUp);


        AnimatorSet animatorRight = new AnimatorSet();
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(view2,"translationY",ViewUtils.dpToPx(context,0),ViewUtils.dpToPx(context,56)).setDuration(800);
        slideDown.setStartDelay(2100);
        slideDown.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorRight.playTogether(ObjectAnimator.ofFloat(view2,"alpha",0,1).setDuration(1200),slideDown);

        animatorSet.playTogether(animatorLeft,animatorRight);
        return animatorSet ;
    }
    /**
     * Brings the view in from 35dp right and 30dp down, overshooting to (-3, -2)dp at 240ms and
     * settling at 0 by 420ms; alpha reaches 1 within 50ms, so the motion is visible almost at
     * once.
     */
    private Animator buildMoonAnimator(View view,long delay){
        Context context = getContext();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(delay);
        AnimatorSet animatorHorizontal = new AnimatorSet();
        animatorHorizontal.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorHorizontal.playSequentially(ObjectAnimator.ofFloat(view,"translationX", ViewUtils.dpToPx(context,35), ViewUtils.dpToPx(context,-3)).setDuration(240),
                ObjectAnimator.ofFloat(view,"translationX", ViewUtils.dpToPx(context,-3), ViewUtils.dpToPx(context,0)).setDuration(180));

        AnimatorSet animatorVertical = new AnimatorSet();
        animatorVertical.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorVertical.playSequentially(ObjectAnimator.ofFloat(view,"translationY", ViewUtils.dpToPx(context,30), ViewUtils.dpToPx(context,-2)).setDuration(240),
                ObjectAnimator.ofFloat(view,"translationY", ViewUtils.dpToPx(context,-2), ViewUtils.dpToPx(context,0)).setDuration(180));

        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(50), animatorHorizontal,animatorVertical);
        return animatorSet;
    }
    // Slides in, holds, then slides back out to the lower right
    private Animator buildSunAnimator(View view,long delay){
        // On each axis: the view enters with an overshoot in 240+180ms, the 0→0 animators hold it
        // for 800ms, and it moves back to (35, 30)dp in 240ms, 1460ms in all. Alpha is only
        // raised, so the view stays visible at the end offset. With the 800ms delay the exit runs
        // from 2020 to 2260ms.
        Context context = getContext();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(delay);
        AnimatorSet animatorHorizontal = new AnimatorSet();
        animatorHorizontal.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorHorizontal.playSequentially(ObjectAnimator.ofFloat(view,"translationX", ViewUtils.dpToPx(context,35), ViewUtils.dpToPx(context,-6)).setDuration(240),
                ObjectAnimator.ofFloat(view,"translationX", ViewUtils.dpToPx(context,-6), ViewUtils.dpToPx(context,0)).setDuration(180),
                ObjectAnimator.ofFloat(view,"translationX", ViewUtils.dpToPx(context,0), ViewUtils.dpToPx(context,0)).setDuration(800),
                ObjectAnimator.ofFloat(view,"translationX", ViewUtils.dpToPx(context,0), ViewUtils.dpToPx(context,35)).setDuration(240));
        AnimatorSet animatorVertical = new AnimatorSet();
        animatorVertical.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorVertical.playSequentially(ObjectAnimator.ofFloat(view,"translationY", ViewUtils.dpToPx(context,30), ViewUtils.dpToPx(context,-4)).setDuration(240),
                ObjectAnimator.ofFloat(view,"translationY", ViewUtils.dpToPx(context,-4), ViewUtils.dpToPx(context,0)).setDuration(180),
                ObjectAnimator.ofFloat(view,"translationY", ViewUtils.dpToPx(context,0), ViewUtils.dpToPx(context,0)).setDuration(800),
                ObjectAnimator.ofFloat(view,"translationY", ViewUtils.dpToPx(context,0), ViewUtils.dpToPx(context,30)).setDuration(240));
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(50), animatorHorizontal,animatorVertical);
        return animatorSet;
    }
    /**
     * Slower counterpart of the base fadeIn: it lasts 800ms with an accelerate-decelerate curve,
     * instead of 400ms decelerating.
     */
    private Animator fadeInWithDelay(View view, long delay) {
        Animator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(800);
        animator.setStartDelay(delay);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }
    private void createAnimations() {
        // This fades imgBaseYellow from 0ms; the teal base is faded later by animAppTeal, and
        // animUhooAppear animates imgMoon.
        Animator animBaseTealFadeIn =  fadeIn(imgBaseYellow, 0);
        Animator animUhooSlideIn =  buildSlideInAnimator(imgUhoo, 0);
        // Uses the base bounce with its fixed 360ms delay, because that method takes no delay
        // argument.
        Animator animStartSelectHubTitle = buildBounceUpAnimator(txtTitle);
        Animator animShew = buildSunAnimator(imgSun, 800);
        Animator animCable = buildPopAnimator(imgPlug, 80);
        Animator animWifi =buildPopAnimator(imgWifi, 360);
        Animator buildCloud = buildCloudAnimator(imgCloudLeft,imgCloudRight, 160);
        // The teal base fades in from 2400 to 3200ms, and the moon enters at 3000ms, after the sun
        // has left at 2260ms.
        Animator animAppTeal = fadeInWithDelay(imgBaseTeal, 2400);
        Animator animUhooAppear = buildMoonAnimator(imgMoon,3000);

        // Every animator carries its own delay, so their order in playTogether has no effect; one
        // start or end call controls the whole page.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                animBaseTealFadeIn,
                animUhooSlideIn,
                animStartSelectHubTitle,
                animShew,
                animCable,
                animWifi,
                buildCloud,
                animAppTeal,
                animUhooAppear
        );
    }
    private void bindViews() {
        imgBaseYellow = rootView.findViewById(R.id.img_base_yellow);
        imgBaseTeal = rootView.findViewById(R.id.img_base_teal);
        imgUhoo = rootView.findViewById(R.id.img_uhoo);
        txtTitle = rootView.findViewById(R.id.txt_title);
        ((TextView) txtTitle).setText(getString(R.string.walkthrough_3));
        imgSun = rootView.findViewById(R.id.img_sun);
        imgMoon = rootView.findViewById(R.id.img_moon);
        imgWifi = rootView.findViewById(R.id.img_wifi);
        imgPlug = rootView.findViewById(R.id.img_plug);
        imgCloudLeft = rootView.findViewById(R.id.img_cloud_left);
        imgCloudRight = rootView.findViewById(R.id.img_cloud_right);
        // Start states are applied before the animators are built. animatorSet is still null here,
        // so resetViews only resets the views.
        resetViews();
        createAnimations();
    }

    /**
     * Pops the view in by scaling both axes 0 → 1.2 → 0.9 → 1.1 → 1.0 over 240+160+120+100 =
     * 620ms, while alpha reaches 1 after 300ms. The plug starts at 80ms and the wifi icon at
     * 360ms.
     */
    public Animator buildPopAnimator(View view, long delay) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(delay);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet animatorX = new AnimatorSet();
        animatorX.playSequentially(ObjectAnimator.ofFloat(view, "scaleX", 0, 1.2f).setDuration(240),
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 0.9f).setDuration(160),
                ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.1f).setDuration(120),
                ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f).setDuration(100));
        AnimatorSet animatorY = new AnimatorSet();
        animatorY.playSequentially(ObjectAnimator.ofFloat(view, "scaleY", 0, 1.2f).setDuration(240),
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 0.9f).setDuration(160),
                ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.1f).setDuration(120),
                ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f).setDuration(100));
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(300),
                animatorX, animatorY);
        return animatorSet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds once per fragment instance; later calls return the cached view.
        if (rootView == null) {
            rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_walkthrough_3, container, false);
            bindViews();
        }
        return rootView;
    }
    @Override
    public void resetViews() {
        // end() comes first so that the finished values are written before the start states below
        // replace them.
        if (animatorSet != null)
            animatorSet.end();
        // The fields are null until bindViews has run, and then there is nothing to reset.
        if (imgBaseYellow == null)
            return;
        prepareForFadeIn(imgBaseYellow);
        prepareForFadeIn(imgBaseTeal);
        setAlphaAndOffset(imgUhoo,0,0,35);
        setAlphaAndOffset(txtTitle,0,0,30);
        // Places the sun 35px right and 30px down. These are pixels, not the dp used by
        // buildSunAnimator, whose first frame replaces them.
        setAlphaAndOffset(imgSun,0,35,30);
        prepareForFadeIn(imgMoon);
        // The wifi and plug icons start at scale 0 and alpha 0, ready for the pop animation.
        hideView(imgWifi);
        hideView(imgPlug);
        prepareForFadeIn(imgCloudLeft);
        prepareForFadeIn(imgCloudRight);

    }
    @Override
    public void startAnimations() {
        // Does nothing until bindViews has created the set.
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

}
