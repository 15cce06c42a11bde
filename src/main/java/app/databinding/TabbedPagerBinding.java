/*
 * Holds a tab screen: an included StatTileBinding at the top, a divider, a ToggleSwipeViewPager
 * and a CustomTabLayout. Nothing here links the tab layout to the pager, and no variable is bound,
 * so the caller connects them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.CustomTabLayout;
import com.ixlevik.air.app.widget.ToggleSwipeViewPager;

public abstract class TabbedPagerBinding extends ViewDataBinding {
  public final StatTileBinding toolbarInclude;

  public final View divider;

  public final ToggleSwipeViewPager pager;

  public final CustomTabLayout tabLayout;

  protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatTileBinding toolbarInclude, View divider, ToggleSwipeViewPager pager,
      CustomTabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarInclude = toolbarInclude;
    this.divider = divider;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }
}
