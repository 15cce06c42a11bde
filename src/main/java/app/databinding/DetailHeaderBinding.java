/*
 * Abstract holder for a header layout made of a container, a kerning label and a plain label.
 * After base-class setup it only stores the references a subclass passes in, and it has no
 * variables or inflate helpers.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

public abstract class DetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final KerningTextView kerningLabel;

  @NonNull
  public final TextView label;

  protected DetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, KerningTextView kerningLabel, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.kerningLabel = kerningLabel;
    this.label = label;
  }
}
