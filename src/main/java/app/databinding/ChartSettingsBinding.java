/*
 * Abstract holder for a chart-settings layout made of barriers, icons, radio buttons, endless
 * lists, switches and a run of plain and kerning labels. It has no variables, setters or inflate
 * helpers. Its one job is to keep the view references a concrete subclass passes in, after the
 * base class has received the component, root view and observable field count. Every field is
 * final, so the references stay fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.ixlevik.air.app.widget.EndlessRecyclerView;

@SuppressWarnings("unchecked")
public abstract class ChartSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final MaterialRadioButton firstRadio;

  @NonNull
  public final MaterialRadioButton secondRadio;

  /**
   * Both lists are typed as the app's EndlessRecyclerView, so callers reach its API directly
   * without a cast.
   */
  @NonNull
  public final EndlessRecyclerView firstList;

  @NonNull
  public final EndlessRecyclerView secondList;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final TextView labelOne;

  /**
   * Kerning labels are a separate TextView subtype and sit apart from the plain labels in the
   * parameter list.
   */
  @NonNull
  public final KerningTextView kerningLabelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final KerningTextView kerningLabelTwo;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelTwelve;

  @NonNull
  public final TextView labelThirteen;

  @NonNull
  public final TextView labelFourteen;

  /**
   * Parameter order is the only thing that ties each view to its field. Many parameters share a
   * type, TextView above all, so a swapped argument still compiles and silently wires the wrong
   * label.
   */
  protected ChartSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier topBarrier, Barrier bottomBarrier, ConstraintLayout rootLayout, ImageView firstIcon,
      ImageView secondIcon, MaterialRadioButton firstRadio, MaterialRadioButton secondRadio,
      EndlessRecyclerView firstList, EndlessRecyclerView secondList, SwitchCompat firstSwitch,
      SwitchCompat secondSwitch, TextView labelOne, KerningTextView kerningLabelOne,
      TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive,
      TextView labelSix, TextView labelSeven, TextView labelEight, TextView labelNine,
      KerningTextView kerningLabelTwo, TextView labelTen, TextView labelEleven,
      TextView labelTwelve, TextView labelThirteen, TextView labelFourteen) {
    // The base constructor has to run first, because it records the root and sizes the observer
    // slots from _localFieldCount before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.topBarrier = topBarrier;
    this.bottomBarrier = bottomBarrier;
    this.rootLayout = rootLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.firstList = firstList;
    this.secondList = secondList;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.labelOne = labelOne;
    this.kerningLabelOne = kerningLabelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.kerningLabelTwo = kerningLabelTwo;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.labelFourteen = labelFourteen;
  }
}
