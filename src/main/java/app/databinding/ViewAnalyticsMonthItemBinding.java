package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewAnalyticsMonthItemBinding extends ViewDataBinding {
  /**
   * Stores a container, an icon and two text views for one item, so callers can set its title and
   * value text and its icon without view lookups.
   */
  protected ViewAnalyticsMonthItemBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout container, AppCompatImageView icon, TextView title, TextView value) {
    // The title and value parameters are both TextView and must stay in this order.
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.value = value;
  }


  public final AppCompatImageView icon;
  public final TextView title;
  public final TextView value;
  public final ConstraintLayout container;
}
