/*
 * Abstract binding for the device-assignment modal. It exposes the modal's views and an included
 * loading binding as final fields, and holds a LatestDataViewModel variable set through an
 * abstract setter. The static inflate methods are the entry point: the short form supplies the
 * default component, and both end in the library's inflateInternal for modal_assign_device, which
 * builds the concrete binding and returns it typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import viewmodel.latest.LatestDataViewModel;

import com.uhooair.R;

public abstract class ModalAssignDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button assignButton;

  @NonNull
  public final AppCompatImageView deviceImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LoadingBindingBase loadingLayout;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView statusText;

  protected LatestDataViewModel mViewModel;

  protected ModalAssignDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button assignButton, AppCompatImageView deviceImage, ConstraintLayout rootLayout,
      LoadingBindingBase loadingLayout, RecyclerView deviceList, TextView titleText,
      TextView descriptionText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignButton = assignButton;
    this.deviceImage = deviceImage;
    this.rootLayout = rootLayout;
    this.loadingLayout = loadingLayout;
    this.deviceList = deviceList;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.statusText = statusText;
  }

  /**
   * A concrete subclass decides how the view model reaches the views; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable LatestDataViewModel viewModel);

  @NonNull
  public static ModalAssignDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component, so any component registered through
    // DataBindingUtil applies to this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModalAssignDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; the returned binding is whatever subclass the
    // library maps to that layout, cast to this type.
    return ViewDataBinding.<ModalAssignDeviceBinding>inflateInternal(inflater, R.layout.modal_assign_device, root, attachToRoot, component);
  }
}
