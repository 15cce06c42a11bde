/*
 * Abstract binding that exposes the views of a footer layout (a title, a value, two icons and the
 * root constraint layout) as final fields set once by the constructor. The detail and overview
 * bindings in this package hold it as an included sub-binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceFooterOfflineBinding extends ViewDataBinding {

  public final TextView textTitle;

  public final AppCompatImageView imageIconLeft;

  public final AppCompatImageView imageIconRight;

  public final ConstraintLayout rootLayout;

  public final TextView textValue;

  protected DeviceFooterOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTitle, AppCompatImageView imageIconLeft, AppCompatImageView imageIconRight,
      ConstraintLayout rootLayout, TextView textValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.imageIconLeft = imageIconLeft;
    this.imageIconRight = imageIconRight;
    this.rootLayout = rootLayout;
    this.textValue = textValue;
  }
}
