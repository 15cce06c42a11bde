/*
 * Gives the threshold editor typed access to its reset-all button, the container of threshold
 * views and the scroll view. A generated subclass finds these views and passes them to the
 * protected constructor; the class declares no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the threshold editor (fragment_edit_threshold), whose binding is
 * ResetThresholdBinding.
 */
public abstract class ContentBindingBase extends ViewDataBinding {
  @NonNull
  public final Button btnResetAll;

  @NonNull
  public final LinearLayoutCompat layoutThresholdViews;

  @NonNull
  public final ScrollView scroller;

  protected ContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnResetAll, LinearLayoutCompat layoutThresholdViews, ScrollView scroller) {
    // The superclass keeps the root and the local field count; this class only stores the three
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResetAll = btnResetAll;
    this.layoutThresholdViews = layoutThresholdViews;
    this.scroller = scroller;
  }
}
