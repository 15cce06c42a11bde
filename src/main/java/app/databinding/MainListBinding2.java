/*
 * Holds references to a list screen's views: a toolbar with a title, a tab layout, a
 * pull-to-refresh layout, two recycler views for homes and devices, and an included button binding
 * inside a container. The constructor passes the root and observed-field count to ViewDataBinding
 * and stores each reference once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class MainListBinding2 extends ViewDataBinding {
  /**
   * The two RecyclerView parameters are told apart only by position, homes before devices;
   * swapping them compiles but attaches adapters to the wrong list.
   */
  protected MainListBinding2(Object bindingComponent, View root, int localFieldCount,
      LinearLayoutCompat container, ButtonTextBinding buttonText, RecyclerView homesRecyclerView,
      RecyclerView devicesRecyclerView, TwinklingRefreshLayout refreshLayout, TabLayout tabLayout,
      Toolbar toolbar, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.buttonText = buttonText;
    this.homesRecyclerView = homesRecyclerView;
    this.devicesRecyclerView = devicesRecyclerView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.title = title;
  }


  /**
   * A nested binding, so the button's own views are reached through it.
   */
  public final ButtonTextBinding buttonText;
  public final RecyclerView homesRecyclerView;
  public final RecyclerView devicesRecyclerView;
  public final TwinklingRefreshLayout refreshLayout;
  public final TextView title;
  public final LinearLayoutCompat container;
  public final TabLayout tabLayout;
  public final Toolbar toolbar;
}
