/*
 * Holds the pager and tab layout of the modal_home_property_details layout and inflates that
 * layout through the static methods, the shorter one supplying the default binding component. The
 * tab layout here is the material TabLayout, unlike the CustomTabLayout used by the other pager
 * bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.uhooair.R;

public abstract class PropertyDetailsModalBinding extends ViewDataBinding {

    // views
    public final ToggleSwipeViewPager pager;
    public final TabLayout tabLayout;

    protected PropertyDetailsModalBinding(Object bindingComponent, View root, int localFieldCount,
        ToggleSwipeViewPager pager, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    /**
     * Inflates with the default binding component.
     */
    public static PropertyDetailsModalBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Nothing here links tabLayout to pager; the caller must connect them after inflating.
     */
    public static PropertyDetailsModalBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PropertyDetailsModalBinding)inflateInternal(inflater, R.layout.modal_home_property_details, root, attachToRoot, bindingComponent);
    }
}
