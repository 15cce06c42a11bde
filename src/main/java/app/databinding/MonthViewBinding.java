/*
 * Holds the month-view modal's calendar widget together with its title and subtitle, and inflates
 * that layout. The short inflate overload adds the default binding component and delegates to the
 * long one, which inflates the fixed layout resource and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.AnalyticsMonthView;
import com.uhooair.R;

public abstract class MonthViewBinding extends ViewDataBinding {
  @NonNull
  public final AnalyticsMonthView monthView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  protected MonthViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnalyticsMonthView monthView, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthView = monthView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @NonNull
  public static MonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while modal_month_view is the layout bound to this class; pointing at
    // another layout fails here at runtime.
    return (MonthViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.modal_month_view, root, attachToRoot, component);
  }
}
