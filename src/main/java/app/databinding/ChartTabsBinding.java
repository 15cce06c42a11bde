/*
 * Abstract base for a chart screen's binding that only holds references to its views: dividers, a
 * guideline, chart and graph containers, tab, legend and footer rows, a LockableScrollView, a
 * TabLayout and a title. A subclass finds the views and passes them to the constructor. The fields
 * are final, so they stay fixed for the binding's life and callers read them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.ixlevik.air.ui.charts.LockableScrollView;

public abstract class ChartTabsBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout chartContainer;

  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final ConstraintLayout graphContainer;

  @NonNull
  public final LinearLayout legendLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LockableScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  protected ChartTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topDivider, View bottomDivider, Guideline guideline, ConstraintLayout chartContainer,
      LinearLayout tabsLayout, ConstraintLayout graphContainer, LinearLayout legendLayout,
      LinearLayout footerLayout, LockableScrollView scrollView, TabLayout tabLayout,
      TextView titleText, View divider) {
    // The base constructor receives the binding component, the root view and the count of observed
    // fields before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored as given; this constructor checks none of them for null, so the @NonNull
    // promise rests on the subclass passing views it actually found.
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.guideline = guideline;
    this.chartContainer = chartContainer;
    this.tabsLayout = tabsLayout;
    this.graphContainer = graphContainer;
    this.legendLayout = legendLayout;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.divider = divider;
  }
}
