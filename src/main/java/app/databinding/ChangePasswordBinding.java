/*
 * Abstract holder for the change-password screen's views and its two bound variables, an activity
 * and an account view model. The constructor hands the component, root and observable field count
 * to the base class and then only stores the view references it is given. Concrete subclasses must
 * implement both setters and decide how mActivity and mPasswordModel are used.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevik.air.app.widget.TextInputLayoutPasswordValidationsView;
import com.ixlevik.air.ui.user.changepassword.ChangePasswordActivity;

import account3.AccountViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final AppBarBindingBase toolbar;

  @NonNull
  public final TextInputEditText currentPasswordInput;

  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputLayoutPasswordValidationsView passwordValidations;

  @NonNull
  public final TextInputLayout currentPasswordLayout;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  /**
   * This is protected so that subclass setters can keep the value; nothing in this class assigns
   * it, so it stays null until a subclass does.
   */
  protected ChangePasswordActivity mActivity;

  protected AccountViewModel mPasswordModel;

  /**
   * Views arrive by position. The two TextInputEditText and the two TextInputLayout parameters
   * share types, so swapping them still compiles but wires the wrong field.
   */
  protected ChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, AppBarBindingBase toolbar, TextInputEditText currentPasswordInput,
      TextInputEditText newPasswordInput, View divider,
      TextInputLayoutPasswordValidationsView passwordValidations, TextInputLayout currentPasswordLayout,
      TextInputLayout newPasswordLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.currentPasswordInput = currentPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.divider = divider;
    this.passwordValidations = passwordValidations;
    this.currentPasswordLayout = currentPasswordLayout;
    this.newPasswordLayout = newPasswordLayout;
  }

  public abstract void setActivity(@Nullable ChangePasswordActivity activity);

  public abstract void setPasswordModel(@Nullable AccountViewModel passwordModel);
}
