/*
 * Abstract binding for the month item layout that holds direct references to its day list, root
 * layout and month label, so callers read views without lookups. The two inflate methods are the
 * entry points: the three-argument form passes the default binding component to the four-argument
 * form, which inflates the layout and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public abstract class AnalyticsMonthItemBinding extends ViewDataBinding {

  public final RecyclerView recyclerDays;

  public final ConstraintLayout rootLayout;

  public final TextView textMonth;

  protected AnalyticsMonthItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerDays, ConstraintLayout rootLayout, TextView textMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerDays = recyclerDays;
    this.rootLayout = rootLayout;
    this.textMonth = textMonth;
  }

  /**
   * Convenience overload that passes DataBindingUtil.getDefaultComponent().
   */
  public static AnalyticsMonthItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AnalyticsMonthItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns the binding created for this layout through the given component, and
    // the cast throws ClassCastException if that binding is not of this type.
    return (AnalyticsMonthItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_analytics_month, root, attachToRoot, component);
  }
}
