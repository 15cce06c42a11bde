/*
 * Typed view holder for the fragment_devices layout: a nested binding stored as tabs, a divider, a
 * pager and a tab layout. The static inflate pair loads that layout through the data binding base
 * class. The shorter overload first looks up the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.CustomTabLayout;
import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.uhooair.R;

public abstract class DevicesFragmentBinding extends ViewDataBinding {

    // views
    public final StatTileBinding tabs;
    public final View divider;
    public final ToggleSwipeViewPager pager;
    public final CustomTabLayout tabLayout;

    protected DevicesFragmentBinding(Object bindingComponent, View root, int localFieldCount,
        StatTileBinding tabs, View divider, ToggleSwipeViewPager pager, CustomTabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.tabs = tabs;
        this.divider = divider;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    /**
     * Inflates with the default binding component.
     */
    public static DevicesFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of inflateInternal. If root is null, attachToRoot is ignored and the view
     * is returned without params from a parent.
     */
    public static DevicesFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DevicesFragmentBinding)inflateInternal(inflater, R.layout.fragment_devices, root, attachToRoot, bindingComponent);
    }
}
