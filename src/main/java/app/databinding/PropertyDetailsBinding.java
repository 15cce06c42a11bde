/*
 * Exposes a ToggleSwipeViewPager and a TabLayout from the property details layout. The inflate
 * overloads inflate R.layout.activity_insights_property_details and return it as this type. No
 * variable is bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.uhooair.R;

public abstract class PropertyDetailsBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ToggleSwipeViewPager pager;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Both views are stored unchanged as independent fields; nothing here connects the tabs to the
     * pager.
     */
    protected PropertyDetailsBinding(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final ToggleSwipeViewPager pager
        , @NonNull final TabLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static PropertyDetailsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Passes the default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the layout is bound to a PropertyDetailsBinding subclass; otherwise it
     * throws ClassCastException.
     */
    @NonNull
    public static PropertyDetailsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (PropertyDetailsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_insights_property_details, root, attachToRoot, bindingComponent);
    }
}
