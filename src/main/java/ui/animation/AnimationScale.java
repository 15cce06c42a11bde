/*
 * Holds X and Y scale values that start at 1, plus a ValueAnimator update listener kept from
 * construction. Only getters are public, so only code in this package or a subclass can change the
 * protected scales.
 */
package ui.animation;

import android.animation.ValueAnimator;

public class AnimationScale {
    protected float scaleY = 1;
    protected float scaleX = 1;
    private ValueAnimator.AnimatorUpdateListener updateListener;

    public AnimationScale(ValueAnimator.AnimatorUpdateListener updateListener){
        this.updateListener = updateListener;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
