/*
 * Gives typed access to the button, text input and container of the add-home modal, and inflates
 * that layout into a binding through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class ModalAddHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final EditText input;

  @NonNull
  public final FrameLayout container;

  protected ModalAddHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, EditText input, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.input = input;
    this.container = container;
  }

  @NonNull
  public static ModalAddHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component when the caller names none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModalAddHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated; root and attachToRoot keep LayoutInflater's usual
    // meaning.
    return ViewDataBinding.<ModalAddHomeBinding>inflateInternal(inflater, R.layout.modal_add_home, root, attachToRoot, component);
  }
}
