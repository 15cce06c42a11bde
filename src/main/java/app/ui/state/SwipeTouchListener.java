/*
 * Classifies each touch stream with a GestureDetector and forwards the result to the subclass
 * callbacks. onTouch passes every event to the detector. It calls onRelease for an ACTION_UP that
 * the detector did not consume, so a drag that ends without a horizontal fling is reported as a
 * release.
 */
package app.ui.state;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a row's touches into taps, drags, horizontal swipes (flings) and the release that ends
 * a drag.
 */
public abstract class SwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector detector;

    public SwipeTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes the detector keep reporting scroll and fling
                // for the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the current one, so the sign is
                // flipped: a finger moving right gives a positive deltaX.
                onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Example: vx=-800 and vy=300 is a left swipe. A fling that is mostly vertical
                // returns false, so its ACTION_UP leads to onRelease.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                if (velocityX < 0) onSwipeLeft();
                else onSwipeRight();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !handled) onRelease();
        // Always returning true keeps the event stream coming, and it also keeps the view's own
        // onTouchEvent, and so its click listeners, from running.
        return true;
    }

    /** A tap; nothing by default. */
    public void onTap() {
    }

    public abstract void onRelease();

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();

    public abstract void onDrag(float deltaX, float deltaY);
}
