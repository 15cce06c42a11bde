/*
 * Holds references to the views of a two-field input form: two editable text fields, a submit
 * button, a divider, an included toolbar binding and several text views, two of which use a
 * kerning text view type. The constructor passes the root and observed-field count to
 * ViewDataBinding and stores each reference once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

public abstract class InputFormBinding2 extends ViewDataBinding {
  /**
   * The two AppCompatEditText parameters, and the several TextView parameters, must be passed in
   * exactly this order; swapping same-typed arguments compiles but binds the wrong widget.
   */
  protected InputFormBinding2(Object bindingComponent, View root, int localFieldCount,
      Button submitButton, AppCompatEditText firstInput, AppCompatEditText secondInput, View divider,
      ToolbarIncludeBindingBase toolbarInclude, TextView titleText, TextView subtitleText,
      KerningTextView headerText, TextView helperText, TextView errorText,
      KerningTextView footerText) {
    super(bindingComponent, root, localFieldCount);
    this.submitButton = submitButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.divider = divider;
    this.toolbarInclude = toolbarInclude;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerText = headerText;
    this.helperText = helperText;
    this.errorText = errorText;
    this.footerText = footerText;
  }


  public final View divider;
  /**
   * A nested binding; the toolbar's inner views are reached through it.
   */
  public final ToolbarIncludeBindingBase toolbarInclude;
  public final Button submitButton;
  public final AppCompatEditText firstInput;
  public final AppCompatEditText secondInput;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView helperText;
  /**
   * headerText and footerText are KerningTextView, not TextView, so callers can use that type's
   * own methods on them.
   */
  public final KerningTextView headerText;
  public final TextView errorText;
  public final KerningTextView footerText;
}
