/*
 * Holds typed references to the views of the fragment_main_analytics layout so callers reach them
 * without looking them up by id. The two static inflate methods load that layout through the data
 * binding base class and return it as this type. The three-argument overload fetches the default
 * binding component and passes it to the four-argument overload. Every field is final and set once
 * in the constructor, which a concrete subclass must call with the views it found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.CustomTabLayout;
import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.uhooair.R;

public abstract class AnalyticsFragmentBinding extends ViewDataBinding {

    // views
    public final StatTileBinding tabs;
    public final ConstraintLayout container;
    public final ItemInfoBinding content;
    public final View divider;
    public final ToggleSwipeViewPager pager;
    public final CustomTabLayout tabLayoutFirst;
    public final CustomTabLayout tabLayoutSecond;
    public final ContentCardBinding cardFirst;
    public final ContentCardBinding cardSecond;
    public final ContentCardBinding cardThird;

    /**
     * localFieldCount goes to the base class, which sizes its tracking of observable variables
     * from it. The view arguments are stored as given, with no null checks.
     */
    protected AnalyticsFragmentBinding(Object bindingComponent, View root, int localFieldCount,
        StatTileBinding tabs, ConstraintLayout container, ItemInfoBinding content, View divider,
        ToggleSwipeViewPager pager, CustomTabLayout tabLayoutFirst, CustomTabLayout tabLayoutSecond,
        ContentCardBinding cardFirst, ContentCardBinding cardSecond, ContentCardBinding cardThird) {
        super(bindingComponent, root, localFieldCount);
        this.tabs = tabs;
        this.container = container;
        this.content = content;
        this.divider = divider;
        this.pager = pager;
        this.tabLayoutFirst = tabLayoutFirst;
        this.tabLayoutSecond = tabLayoutSecond;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
    }

    /**
     * Inflates with the default binding component.
     */
    public static AnalyticsFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnalyticsFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes the generated binding for this layout is this type. root also supplies
        // layout params, and with a null root attachToRoot has no effect.
        return (AnalyticsFragmentBinding)inflateInternal(inflater, R.layout.fragment_main_analytics, root, attachToRoot, bindingComponent);
    }
}
