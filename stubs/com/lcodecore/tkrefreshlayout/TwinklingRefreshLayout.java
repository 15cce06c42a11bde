// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), which no registry here serves.
// Written from the project's calls only (FloorListFragment, SingleFloorFragment, HomeFragment,
// DeviceActivity and the *Binding classes), not from the library's source: a FrameLayout that lets its
// content be pulled down to reveal a header, reports the pull to the header and the listener, starts a
// refresh when released past the header height and closes again on finishRefreshing().
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The stub imitates only pull-down refresh. The library also has a pull-up load-more side, with a
 * bottom view, onLoadMore and finishLoadmore, and it can start a refresh from code with
 * startRefresh. Neither exists here.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private final float headHeight;
    private final float maxHeadHeight;
    private final int touchSlop;

    private IHeaderView headerView;
    private View targetView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableOverScroll = true;

    private float offset;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No XML attributes are read from attrs. The header height is fixed at 80dp and the
        // maximum pull at 120dp, whereas the library takes both from its tr_head_height and
        // tr_max_head_height layout attributes.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        headHeight = 80 * dp;
        maxHeadHeight = 120 * dp;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) removeView(headerView.getView());
        headerView = header;
        if (header == null) return;
        View v = header.getView();
        addView(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
        applyOffset();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Whether pulling down starts a refresh. */
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /** Whether the content may still be pulled (and springs back) when refreshing is disabled. */
    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    /** The view whose scroll position decides whether a downward drag pulls the layout. */
    public void setTargetView(View view) {
        targetView = view;
    }

    /** Ends the refresh: the header finishes, then the content slides back up. */
    public void finishRefreshing() {
        if (!refreshing && offset == 0f) return;
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    closeHeader();
                }
            });
        } else {
            closeHeader();
        }
    }

    private void closeHeader() {
        animateTo(0f, new Runnable() {
            @Override
            public void run() {
                if (headerView != null) headerView.reset();
                if (listener != null) listener.onFinishRefresh();
            }
        });
    }

    // ---- touch handling ----

    private View scrollTarget() {
        if (targetView != null) return targetView;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (headerView == null || child != headerView.getView()) return child;
        }
        return null;
    }

    private boolean canPull() {
        if (refreshing || (animator != null && animator.isRunning())) return false;
        if (!enableRefresh && !enableOverScroll) return false;
        View target = scrollTarget();
        return target == null || !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && canPull()) {
                        dragging = true;
                        downY = ev.getY();
                    }
                    return true;
                }
                setOffset(Math.max(0f, Math.min((ev.getY() - downY) / 2f, maxHeadHeight)));
                if (enableRefresh) {
                    float fraction = offset / headHeight;
                    if (headerView != null) headerView.onPullingDown(fraction, maxHeadHeight, headHeight);
                    if (listener != null) listener.onPullingDown(this, fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release() {
        if (enableRefresh && offset >= headHeight) {
            animateTo(headHeight, new Runnable() {
                @Override
                public void run() {
                    refreshing = true;
                    if (headerView != null) headerView.startAnim(maxHeadHeight, headHeight);
                    if (listener != null) listener.onRefresh(TwinklingRefreshLayout.this);
                }
            });
        } else {
            animateTo(0f, new Runnable() {
                @Override
                public void run() {
                    if (headerView != null) headerView.reset();
                }
            });
        }
    }

    private void animateTo(float to, final Runnable end) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
                if (enableRefresh && !refreshing) {
                    float fraction = offset / headHeight;
                    if (headerView != null) headerView.onPullReleasing(fraction, maxHeadHeight, headHeight);
                    if (listener != null) listener.onPullDownReleasing(TwinklingRefreshLayout.this, fraction);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!cancelled && end != null) end.run();
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
    }

    /** The content moves down by the offset; the header slides in from above the top edge. */
    private void applyOffset() {
        View header = headerView != null ? headerView.getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.setTranslationY(Math.min(0f, offset - headHeight));
            } else {
                child.setTranslationY(offset);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
