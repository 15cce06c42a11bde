/*
 * Abstract binding holding a fragment container, a divider view, a tab layout, a toolbar and a
 * title TextView as public final fields set once in the constructor. localFieldCount is passed to
 * ViewDataBinding, which sizes its observer table with it. The parameter order differs from the
 * declaration order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsFragmentBinding extends ViewDataBinding {

    public final FragmentContainerView fragmentContainer;
    public final View divider;
    public final TabLayout tabLayout;

    public final Toolbar toolbar;
    public final TextView titleText;

    protected TabsFragmentBinding(
            Object component,
            View root,
            int localFieldCount,
            FragmentContainerView fragmentContainer,
            View divider,
            TabLayout tabLayout,
            Toolbar toolbar,
            TextView titleText
    ) {
        super(component, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }


}
