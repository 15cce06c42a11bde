/*
 * Holds the views of an import progress screen: a device list, a progress bar, two status text
 * views and an included loading binding. The constructor passes the root and observed-field count
 * to ViewDataBinding and stores each reference in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImportDevicesBinding extends ViewDataBinding {
  /**
   * The parameter order (list, dontCloseTv, progress bar, importingTv, loading) differs from the
   * field order; both text views are TextView, so swapping them still compiles.
   */
  protected ImportDevicesBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView devicesRecyclerView, TextView dontCloseTv, ProgressBar importProgressBar,
      TextView importingTv, LoadingBindingBase loadingView) {
    super(bindingComponent, root, localFieldCount);
    this.devicesRecyclerView = devicesRecyclerView;
    this.importingTv = importingTv;
    this.importProgressBar = importProgressBar;
    this.dontCloseTv = dontCloseTv;
    this.loadingView = loadingView;
  }


  public final TextView importingTv;
  public final TextView dontCloseTv;
  public final ProgressBar importProgressBar;
  public final RecyclerView devicesRecyclerView;
  public final LoadingBindingBase loadingView;
}
