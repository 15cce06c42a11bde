/*
 * Gives the base dialog typed access to its title and message text views, the content frame, the
 * button row and its three buttons; the class declares no variables. Callers get an instance from
 * either inflate overload. The shorter overload passes the default binding component to the longer
 * one, which inflates dialog_base.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

/**
 * Holds the views of the base dialog (dialog_base), whose binding is DialogBinding: title and
 * message, a content frame and three buttons.
 */
public abstract class DialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnOne;

  @NonNull
  public final AppCompatButton btnPositive;

  @NonNull
  public final AppCompatButton btnPositiveError;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final FrameLayout content;

  protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnOne, AppCompatButton btnPositive, AppCompatButton btnPositiveError,
      TextView txtMsg, TextView txtMessage, LinearLayout buttons, FrameLayout content) {
    // The views arrive already found by the generated subclass; this constructor only keeps them.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOne = btnOne;
    this.btnPositive = btnPositive;
    this.btnPositiveError = btnPositiveError;
    this.txtMsg = txtMsg;
    this.txtMessage = txtMessage;
    this.buttons = buttons;
    this.content = content;
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot takes effect only with a non-null root, as with LayoutInflater; the type
    // argument makes inflateInternal return this class directly.
    return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.dialog_base, root, attachToRoot, component);
  }
}
