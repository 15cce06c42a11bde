/*
 * Holds a range filter row: a clear ImageButton, an EditText, an icon, a RangeSeekBar with min and
 * max TextViews, and a RelativeLayout root. The fields are assigned once in the constructor and no
 * variable is bound. Keeping the labels in step with the seek bar's range is left to the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.RangeSeekBar;

public abstract class RangeFilterBinding extends ViewDataBinding {
  public final ImageButton clearButton;

  public final EditText inputText;

  public final ImageView iconImage;

  /**
   * RangeSeekBar is a widget from the app's own widget package, not a framework class.
   */
  public final RangeSeekBar rangeBar;

  public final TextView minLabel;

  public final TextView maxLabel;

  public final RelativeLayout rootLayout;

  protected RangeFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton clearButton, EditText inputText, ImageView iconImage, RangeSeekBar rangeBar,
      TextView minLabel, TextView maxLabel, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.inputText = inputText;
    this.iconImage = iconImage;
    this.rangeBar = rangeBar;
    this.minLabel = minLabel;
    this.maxLabel = maxLabel;
    this.rootLayout = rootLayout;
  }
}
