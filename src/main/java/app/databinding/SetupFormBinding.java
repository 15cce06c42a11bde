/*
 * Binds a sign-up style form. The form has inputs and input layouts for name, email, password,
 * confirm password, phone and country, plus a tab bar, a spinner, a switch, a checkbox and ten
 * text views. It also holds a password-validation view, an included loading binding and an
 * included toolbar binding. Two protected fields, a SignUpViewModel and a Context, are left unset
 * by the constructor; subclasses fill them through the abstract setViewModel and setContext. No
 * inflate method is declared here, so instances come only from a concrete subclass.
 */
package app.databinding;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevik.air.app.widget.TextInputLayoutPasswordValidationsView;

import signup.viewmodel.SignUpViewModel;

public abstract class SetupFormBinding extends ViewDataBinding {
   /**
    * Null until a subclass implementation of setViewModel assigns it.
    */
   protected SignUpViewModel viewModel;
   /**
    * Null until a subclass implementation of setContext assigns it.
    */
   protected Context context;
   public final LinearLayout container;
   public final Button saveButton;
   public final CheckBox checkBox;
   public final View divider;
   public final TextInputEditText nameInput;
   public final TextInputEditText emailInput;
   public final TextInputEditText passwordInput;
   public final TextInputEditText confirmPasswordInput;
   /**
    * Unlike the other inputs, this is an auto-complete text view, so it can offer suggestions as
    * the user types.
    */
   public final MaterialAutoCompleteTextView countryInput;
   public final TextInputEditText phoneInput;
   public final TabLayout tabLayout;
   /**
    * This is a binding of an included loading layout, so its views are reached through its fields.
    */
   public final LoadingBindingBase loadingView;
   public final ScrollView scrollView;
   public final AppCompatSpinner spinner;
   public final FrameLayout contentFrame;
   public final SwitchMaterial toggleSwitch;
   /**
    * A custom view for password checks, held alongside the separate rule texts from lengthText to
    * matchText.
    */
   public final TextInputLayoutPasswordValidationsView passwordValidations;
   /**
    * The six layouts from here to countryLayout wrap the matching inputs above and are where error
    * and hint state is shown.
    */
   public final TextInputLayout nameLayout;
   public final TextInputLayout emailLayout;
   public final TextInputLayout passwordLayout;
   public final TextInputLayout confirmPasswordLayout;
   public final TextInputLayout phoneLayout;
   public final TextInputLayout countryLayout;
   /**
    * This is an included toolbar binding rather than a view.
    */
   public final ToolbarIncludeBindingBase toolbar;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView errorText;
   public final TextView helperText;
   public final TextView lengthText;
   public final TextView uppercaseText;
   public final TextView lowercaseText;
   public final TextView digitText;
   public final TextView symbolText;
   public final TextView matchText;

   /**
    * The thirty-four views must be passed in this exact order, because each parameter is stored in
    * the field of the same position.
    */
   protected SetupFormBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, Button saveButton, CheckBox checkBox, View divider, TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText passwordInput, TextInputEditText confirmPasswordInput, MaterialAutoCompleteTextView countryInput, TextInputEditText phoneInput, TabLayout tabLayout, LoadingBindingBase loadingView, ScrollView scrollView, AppCompatSpinner spinner, FrameLayout contentFrame, SwitchMaterial toggleSwitch, TextInputLayoutPasswordValidationsView passwordValidations, TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout passwordLayout, TextInputLayout confirmPasswordLayout, TextInputLayout phoneLayout, TextInputLayout countryLayout, ToolbarIncludeBindingBase toolbar, TextView titleText, TextView subtitleText, TextView errorText, TextView helperText, TextView lengthText, TextView uppercaseText, TextView lowercaseText, TextView digitText, TextView symbolText, TextView matchText) {
      super(bindingComponent, root, localFieldCount);
      this.container = container;
      this.saveButton = saveButton;
      this.checkBox = checkBox;
      this.divider = divider;
      this.nameInput = nameInput;
      this.emailInput = emailInput;
      this.passwordInput = passwordInput;
      this.confirmPasswordInput = confirmPasswordInput;
      this.countryInput = countryInput;
      this.phoneInput = phoneInput;
      this.tabLayout = tabLayout;
      this.loadingView = loadingView;
      this.scrollView = scrollView;
      this.spinner = spinner;
      this.contentFrame = contentFrame;
      this.toggleSwitch = toggleSwitch;
      this.passwordValidations = passwordValidations;
      this.nameLayout = nameLayout;
      this.emailLayout = emailLayout;
      this.passwordLayout = passwordLayout;
      this.confirmPasswordLayout = confirmPasswordLayout;
      this.phoneLayout = phoneLayout;
      this.countryLayout = countryLayout;
      this.toolbar = toolbar;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.errorText = errorText;
      this.helperText = helperText;
      this.lengthText = lengthText;
      this.uppercaseText = uppercaseText;
      this.lowercaseText = lowercaseText;
      this.digitText = digitText;
      this.symbolText = symbolText;
      this.matchText = matchText;
   }

   /**
    * Abstract: the subclass decides where the context is kept and what it is used for.
    */
   public abstract void setContext(Context context);

   /**
    * Abstract: the subclass decides how the model is stored and when the views read it.
    */
   public abstract void setViewModel(SignUpViewModel viewModel);
}
