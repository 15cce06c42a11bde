/*
 * Abstract holder for a swipe pager screen: a LoadingBindingBase in the field named toolbar, a
 * ToggleSwipeViewPager, a CoordinatorLayout and a LinearLayout. There are no inflate helpers or
 * variables; a concrete subclass passes all four views to the constructor, which stores them as
 * given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.ToggleSwipeViewPager;

public abstract class SwipePagerBinding extends ViewDataBinding {

    // views
    public final LoadingBindingBase toolbar;
    public final ToggleSwipeViewPager pager;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout container;

    protected SwipePagerBinding(Object bindingComponent, View root, int localFieldCount,
        LoadingBindingBase toolbar,
        ToggleSwipeViewPager pager, CoordinatorLayout coordinatorLayout, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.pager = pager;
        this.coordinatorLayout = coordinatorLayout;
        this.container = container;
    }
}
