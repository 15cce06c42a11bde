/*
 * Holds references to the views of a detail screen: a header, an avatar image, two frame layouts,
 * a status row with a progress bar, and fourteen text views split into ordinal labels and numbered
 * value labels. Besides the views, it keeps a DataBindingHost in a protected field. A concrete
 * subclass implements setViewModel to store that host and schedule a rebind, and the stored host
 * is what the layout's expressions read from.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.state.DataBindingHost;

import com.ixlevik.air.app.widget.RoundImageView;

public abstract class DeviceDetailBinding2 extends ViewDataBinding {
  /**
   * Twenty-two views arrive by position; many share the TextView type, so a wrong order still
   * compiles and would put text in the wrong label. valueLabel1 through valueLabel8 come last, in
   * numeric order.
   */
  protected DeviceDetailBinding2(Object bindingComponent, View root, int localFieldCount,
      TextView titleText, ConstraintLayout headerLayout, TextView firstLabel, TextView secondLabel,
      TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, RelativeLayout infoLayout,
      TextView sixthLabel, FrameLayout iconFrame, FrameLayout badgeFrame, RoundImageView avatarImage,
      LinearLayout statusLayout, ProgressBar progressBar, TextView valueLabel1, TextView valueLabel2,
      TextView valueLabel3, TextView valueLabel4, TextView valueLabel5, TextView valueLabel6,
      TextView valueLabel7, TextView valueLabel8) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.infoLayout = infoLayout;
    this.sixthLabel = sixthLabel;
    this.iconFrame = iconFrame;
    this.badgeFrame = badgeFrame;
    this.avatarImage = avatarImage;
    this.statusLayout = statusLayout;
    this.progressBar = progressBar;
    this.valueLabel1 = valueLabel1;
    this.valueLabel2 = valueLabel2;
    this.valueLabel3 = valueLabel3;
    this.valueLabel4 = valueLabel4;
    this.valueLabel5 = valueLabel5;
    this.valueLabel6 = valueLabel6;
    this.valueLabel7 = valueLabel7;
    this.valueLabel8 = valueLabel8;
  }


  public final TextView valueLabel1;
  public final TextView firstLabel;
  public final TextView secondLabel;
  public final TextView thirdLabel;
  public final TextView fourthLabel;
  public final FrameLayout iconFrame;
  public final FrameLayout badgeFrame;
  public final TextView valueLabel2;
  public final TextView valueLabel3;
  public final TextView valueLabel4;
  public final TextView valueLabel5;
  public final TextView valueLabel6;
  public final TextView valueLabel7;
  public final TextView valueLabel8;
  public final TextView titleText;
  public final ConstraintLayout headerLayout;
  public final RelativeLayout infoLayout;
  /**
   * A custom image view type; the binding only holds the reference and applies no image itself.
   */
  public final RoundImageView avatarImage;
  public final LinearLayout statusLayout;
  public final ProgressBar progressBar;
  public final TextView sixthLabel;
  public final TextView fifthLabel;
  /**
   * Null until a subclass's setViewModel stores a host; subclasses read it when they execute
   * bindings.
   */
  protected DataBindingHost viewModel;

  /**
   * Each concrete binding supplies this setter; it is the only way, short of a subclass, to give
   * the layout its data source.
   */
  public abstract void setViewModel(DataBindingHost viewModel);
}
