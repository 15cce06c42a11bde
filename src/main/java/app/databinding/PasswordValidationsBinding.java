/*
 * Binds a password input layout together with the texts around it. These are seven rule texts, for
 * length, uppercase, lowercase, digit, symbol, space and match, plus strength, hint and counter
 * texts. The constructor stores every view once in a final field, and the inflate overloads create
 * the binding from view_textinputlayout_password_validations.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.uhooair.R;

public abstract class PasswordValidationsBinding extends ViewDataBinding {
   /**
    * This is the editable field inside passwordLayout, so text is read and set here while error
    * and hint state sit on the layout.
    */
   public final TextInputEditText passwordInput;
   public final LinearLayout rulesLayout;
   public final TextInputLayout passwordLayout;
   /**
    * The seven fields from here to matchRule are plain TextViews. Any check or styling of a rule's
    * state has to be done by the caller, because this class holds no logic for it.
    */
   public final TextView lengthRule;
   public final TextView uppercaseRule;
   public final TextView lowercaseRule;
   public final TextView digitRule;
   public final TextView symbolRule;
   public final TextView spaceRule;
   public final TextView matchRule;
   public final TextView strengthText;
   public final TextView hintText;
   public final TextView counterText;

   /**
    * The parameters follow the field order, so callers building a subclass must pass the views in
    * exactly this order.
    */
   protected PasswordValidationsBinding(Object bindingComponent, View root, int localFieldCount, TextInputEditText passwordInput, LinearLayout rulesLayout, TextInputLayout passwordLayout, TextView lengthRule, TextView uppercaseRule, TextView lowercaseRule, TextView digitRule, TextView symbolRule, TextView spaceRule, TextView matchRule, TextView strengthText, TextView hintText, TextView counterText) {
      super(bindingComponent, root, localFieldCount);
      this.passwordInput = passwordInput;
      this.rulesLayout = rulesLayout;
      this.passwordLayout = passwordLayout;
      this.lengthRule = lengthRule;
      this.uppercaseRule = uppercaseRule;
      this.lowercaseRule = lowercaseRule;
      this.digitRule = digitRule;
      this.symbolRule = symbolRule;
      this.spaceRule = spaceRule;
      this.matchRule = matchRule;
      this.strengthText = strengthText;
      this.hintText = hintText;
      this.counterText = counterText;
   }

   /**
    * The default component set on DataBindingUtil may be null.
    */
   public static PasswordValidationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   /**
    * With attachToParent false, parent only provides layout parameters. The cast assumes the
    * binding for this layout extends this class.
    */
   public static PasswordValidationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      return (PasswordValidationsBinding)inflateInternal(inflater, R.layout.view_textinputlayout_password_validations, parent, attachToParent, bindingComponent);
   }

}
