/*
 * Shared base for the walkthrough pages. It builds reusable entrance animators that fade a view in
 * and move it by dp offsets with small overshoots, and it sets a view's alpha, scale and
 * translation directly to give those animations a start state. resetViews and startAnimations do
 * nothing here and are overridden by pages that own an animation set.
 */
package walkthrough;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import app.ui.state.ViewUtils;

public class WalkthroughBaseFragment extends Fragment {

    /**
     * Plain 400ms fade from alpha 0 to 1 on a decelerating curve, started after delay ms.
     */
    protected Animator fadeIn(View view, long delay) {
        Animator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(400);
        animator.setStartDelay(delay);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    protected Animator buildSlideUpAnimator(View view) {
        Context context = getContext();
        AnimatorSet animatorSet = new AnimatorSet();

        // Fixed 420ms delay. The view rises from 60dp below, overshoots to -2dp, rebounds to 1dp
        // and settles at 0 over 240+180+120 = 540ms, fading in over 360ms.
        animatorSet.setStartDelay(360 + 60);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet ty = new AnimatorSet();
        ty.playSequentially(
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context, 60), ViewUtils.dpToPx(context, -2)).setDuration(240),
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context, -2), ViewUtils.dpToPx(context, 1)).setDuration(180),
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context, 1), ViewUtils.dpToPx(context, 0)).setDuration(120)
        );

        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(360),
                ty
        );

        return animatorSet;
    }

    protected Animator buildBounceUpAnimator(View view) {
        Context context = getContext();
        AnimatorSet animatorSet = new AnimatorSet();
        // Fixed 360ms delay; a shorter rise from 30dp over 180+180+120 = 480ms, with a 240ms fade.
        animatorSet.setStartDelay(280 + 80);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet ty = new AnimatorSet();
        ty.playSequentially(
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context, 30), ViewUtils.dpToPx(context, -2)).setDuration(180),
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context, -2), ViewUtils.dpToPx(context, 1)).setDuration(180),
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context, 1), ViewUtils.dpToPx(context, 0)).setDuration(120)
        );

        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(240),
                ty
        );

        return animatorSet;
    }

    /**
     * After the caller's delay, rises from 35dp below to -5dp in 240ms and settles at 0 in 180ms,
     * with a 400ms fade.
     */
    protected Animator buildSlideInAnimator(View view, long delay) {
        Context context = getContext();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(delay);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet ty = new AnimatorSet();
        ty.playSequentially(
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context, 35), ViewUtils.dpToPx(context, -5)).setDuration(240),
                ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dpToPx(context, -5), ViewUtils.dpToPx(context, 0)).setDuration(180)
        );

        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(400),
                ty
        );

        return animatorSet;
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    public void resetViews() {
    }

    /**
     * Alpha and scale go to 0 and translation is cleared, so the view is invisible and collapsed.
     */
    protected void hideView(View imgView) {
        applyState(imgView, 0, 0, 0, 0, 0);
    }

    /**
     * Only alpha is 0; scale stays 1 and translation is cleared, ready for a fade.
     */
    protected void prepareForFadeIn(View view) {
        applyState(view, 0, 0, 0, 1, 1);
    }

    protected void setAlphaAndOffset(View view, int alpha, int offsetX, int offsetY) {
        applyState(view, alpha, offsetX, offsetY, 1, 1);
    }

    /**
     * Translations are set in pixels, not dp, and the int parameters limit alpha and scale to
     * whole values such as 0 or 1.
     */
    protected void applyState(View view, int alpha, int offsetX, int offsetY, int scaleX, int scaleY) {
        view.setAlpha(alpha);
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        view.setTranslationX(offsetX);
        view.setTranslationY(offsetY);
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    public void startAnimations() {

    }
}
