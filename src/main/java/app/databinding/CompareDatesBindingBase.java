/*
 * Gives the two-date comparison header typed access to its guideline and its two date text views.
 * A generated subclass finds these views and passes them in; the class declares no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the two-date comparison header (view_compare_two_dates), whose binding is
 * CompareDatesBindingImpl.
 */
public abstract class CompareDatesBindingBase extends ViewDataBinding {
  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final TextView txtCompareDate1;

  @NonNull
  public final TextView txtCompareDate2;

  protected CompareDatesBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline50, TextView txtCompareDate1, TextView txtCompareDate2) {
    // This constructor only keeps the references; no binding expressions run from this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline50 = guideline50;
    this.txtCompareDate1 = txtCompareDate1;
    this.txtCompareDate2 = txtCompareDate2;
  }
}
