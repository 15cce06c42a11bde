/*
 * Holds typed references to the views of an input field layout, from its container and input
 * widget to the helper, button and error areas, which the constructor assigns once for a concrete
 * subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.app.widget.InputLayout;

public abstract class InputFieldsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final InputLayout inputLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout helperLayout;

  @NonNull
  public final KerningTextView helperText;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Subclasses pass the views already found in the inflated layout, along with their count of
   * observed local fields; each view is stored as given, in parameter order.
   */
  protected InputFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, InputLayout inputLayout, TextView label, RelativeLayout helperLayout,
      KerningTextView helperText, LinearLayout buttonsLayout, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.inputLayout = inputLayout;
    this.label = label;
    this.helperLayout = helperLayout;
    this.helperText = helperText;
    this.buttonsLayout = buttonsLayout;
    this.errorText = errorText;
  }
}
