package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the cloud-connect screen (activity_cloud_connect), whose binding is
 * LoadingScreenBinding: the included loading overlay and toolbar, and the time text.
 */
public abstract class IncludeBindingBase extends ViewDataBinding {
  @NonNull
  public final LoadingBindingBase loading;

  @NonNull
  public final ToolbarIncludeBindingBase sub;

  @NonNull
  public final TextView txtTime;

  protected IncludeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingBindingBase loading, ToolbarIncludeBindingBase sub, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.sub = sub;
    this.txtTime = txtTime;
  }
}
