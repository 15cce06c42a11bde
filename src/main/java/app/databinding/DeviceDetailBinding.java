/*
 * Groups the views of a scrolling device detail screen: a NestedScrollView, a name TextView, a
 * divider, a Barrier and ten included child bindings. Each child binding is exposed with its own
 * type, so callers reach the nested views through it. The only variable is an AnalyticsFragment2
 * passed to setViewModel, which a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import analytics.AnalyticsFragment2;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceDetailBinding extends ViewDataBinding {
  protected AnalyticsFragment2 viewModel;

  /**
   * A constraint Barrier positions other views against the farthest edge of the views it
   * references. It shows no content of its own.
   */
  public final Barrier barrier;

  /**
   * Included with the ProgressCardBinding type, so its icon, progress bar and label are reached as
   * headerInclude's fields.
   */
  public final ProgressCardBinding headerInclude;

  public final DeviceFooterOfflineBinding statusInclude;

  public final TextView nameText;

  /**
   * rowOne, rowThree and rowSeven share the ContentCardBinding type, so code that updates one card
   * must pick the matching field.
   */
  public final ContentCardBinding rowOne;

  public final ViewAnalyticsMonthItemBinding rowTwo;

  public final ContentCardBinding rowThree;

  public final AnalyticsMonthBinding rowFour;

  public final ScrollDialogBinding rowFive;

  public final View divider;

  public final LoadingListBinding rowSix;

  public final ContentCardBinding rowSeven;

  public final AnalyticsWeekBinding rowEight;

  public final NestedScrollView scrollContainer;

  protected DeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ProgressCardBinding headerInclude,
      DeviceFooterOfflineBinding statusInclude, TextView nameText, ContentCardBinding rowOne,
      ViewAnalyticsMonthItemBinding rowTwo, ContentCardBinding rowThree, AnalyticsMonthBinding rowFour,
      ScrollDialogBinding rowFive, View divider, LoadingListBinding rowSix,
      ContentCardBinding rowSeven, AnalyticsWeekBinding rowEight,
      NestedScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.headerInclude = headerInclude;
    this.statusInclude = statusInclude;
    this.nameText = nameText;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.divider = divider;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.scrollContainer = scrollContainer;
  }

  /**
   * The viewModel field is protected so the implementing subclass can keep the value there.
   */
  public abstract void setViewModel(AnalyticsFragment2 viewModel);
}
