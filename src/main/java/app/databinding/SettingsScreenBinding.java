/*
 * Holds a settings screen's views: save and cancel buttons, a Toolbar, title and subtitle texts,
 * an icon, a LinearLayout info area, five numbered labels and two divider Views. Every field is
 * final and assigned once in the constructor. With no bound variable, the screen's code sets the
 * texts and click handlers itself. The labels are told apart only by field name, labelOne to
 * labelFive, so what each shows is defined by the layout and its caller.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsScreenBinding extends ViewDataBinding {
  public final Button saveButton;

  public final Button cancelButton;

  public final ImageView iconImage;

  public final View dividerView;

  /**
   * This is the androidx appcompat Toolbar, so an AppCompatActivity can install it with
   * setSupportActionBar.
   */
  public final Toolbar toolbar;

  public final TextView titleText;

  public final TextView subtitleText;

  public final LinearLayout infoLayout;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  public final View bottomDivider;

  protected SettingsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, Button cancelButton, ImageView iconImage, View dividerView, Toolbar toolbar,
      TextView titleText, TextView subtitleText, LinearLayout infoLayout, TextView labelOne,
      TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive,
      View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoLayout = infoLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.bottomDivider = bottomDivider;
  }
}
