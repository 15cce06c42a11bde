/*
 * Abstract binding for a form layout that exposes its input fields, kerned labels, error and hint
 * texts, a country spinner, a submit button and two included sub-bindings as public final fields.
 * The constructor stores each reference once, so screens read and write the form only through
 * these fields. No inflate method or bound variable is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

public abstract class FormInputBinding extends ViewDataBinding {

  public final AppCompatEditText editTextName;

  public final KerningTextView textLabelName;

  public final ImageView imageIcon;

  public final TextView textError;

  public final AppCompatEditText editTextEmail;

  public final AppCompatEditText editTextPhone;

  public final KerningTextView textLabelEmail;

  /**
   * A Guideline is a constraint-layout helper that positions other views and draws nothing itself.
   */
  public final Guideline guideline;

  public final TextView textHint;

  public final AppCompatEditText editTextPassword;

  public final KerningTextView textLabelPassword;

  /**
   * includedTitle and includedButton are bindings for included layouts, so their inner views are
   * reached through those binding types rather than through this class.
   */
  public final LoadingBindingBase includedTitle;

  public final TextView textButtonLabel;

  public final AppCompatEditText editTextConfirm;

  public final KerningTextView textConfirmLabel;

  public final Button buttonSubmit;

  public final AppCompatSpinner spinnerCountry;

  public final FrameLayout layoutContainer;

  public final KerningTextView textFooter;

  public final ToolbarIncludeBindingBase includedButton;

  /**
   * The order must match the concrete subclass's call exactly. Many neighbours share a type
   * (AppCompatEditText, KerningTextView, TextView), so a swap compiles but stores the wrong view.
   */
  protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText editTextName, KerningTextView textLabelName, ImageView imageIcon,
      TextView textError, AppCompatEditText editTextEmail, AppCompatEditText editTextPhone,
      KerningTextView textLabelEmail, Guideline guideline, TextView textHint,
      AppCompatEditText editTextPassword, KerningTextView textLabelPassword,
      LoadingBindingBase includedTitle, TextView textButtonLabel, AppCompatEditText editTextConfirm,
      KerningTextView textConfirmLabel, Button buttonSubmit, AppCompatSpinner spinnerCountry,
      FrameLayout layoutContainer, KerningTextView textFooter,
      ToolbarIncludeBindingBase includedButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextName = editTextName;
    this.textLabelName = textLabelName;
    this.imageIcon = imageIcon;
    this.textError = textError;
    this.editTextEmail = editTextEmail;
    this.editTextPhone = editTextPhone;
    this.textLabelEmail = textLabelEmail;
    this.guideline = guideline;
    this.textHint = textHint;
    this.editTextPassword = editTextPassword;
    this.textLabelPassword = textLabelPassword;
    this.includedTitle = includedTitle;
    this.textButtonLabel = textButtonLabel;
    this.editTextConfirm = editTextConfirm;
    this.textConfirmLabel = textConfirmLabel;
    this.buttonSubmit = buttonSubmit;
    this.spinnerCountry = spinnerCountry;
    this.layoutContainer = layoutContainer;
    this.textFooter = textFooter;
    this.includedButton = includedButton;
  }
}
