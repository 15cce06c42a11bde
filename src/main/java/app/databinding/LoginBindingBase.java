/*
 * Base for the login screen binding. The subclass constructor supplies every view and the two
 * included CustomEditTextBinding panels, which become final fields. The activity variable stays
 * mutable and is changed through the abstract setActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.ui.user.login.LoginActivity;

/**
 * Holds the views of the login screen (activity_login), whose binding is LoginBinding: the two
 * included edittext_custom panels, the buttons, loader, logo, refresh and error views, and the
 * activity variable.
 */
public abstract class LoginBindingBase extends ViewDataBinding {
  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final AppCompatButton btnSecondary;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final ProgressBar loadRefresh;

  @NonNull
  public final View loader;

  @NonNull
  public final TextView txtBottomError;

  @NonNull
  public final TextView txtTopError;

  @NonNull
  public final CustomEditTextBinding panelBottom;

  @NonNull
  public final CustomEditTextBinding panelTop;

  /**
   * Starts as null; the abstract setActivity is the only setter declared here, and being protected
   * lets subclasses read it when their bindings run.
   */
  @Nullable
  protected LoginActivity activity;

  protected LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPrimary, AppCompatButton btnSecondary, ImageView imgLogo, LinearLayout formLayout,
      ProgressBar loadRefresh, View loader, TextView txtBottomError, TextView txtTopError,
      CustomEditTextBinding panelBottom, CustomEditTextBinding panelTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.imgLogo = imgLogo;
    this.formLayout = formLayout;
    this.loadRefresh = loadRefresh;
    this.loader = loader;
    this.txtBottomError = txtBottomError;
    this.txtTopError = txtTopError;
    this.panelBottom = panelBottom;
    this.panelTop = panelTop;
  }

  public abstract void setActivity(@Nullable LoginActivity activity);
}
