/*
 * Gives typed access to the views of an air-quality detail screen. These are a toolbar include, a
 * numeric value with unit and labels, a row of range bars, eleven level labels, a legend include
 * and three section containers. A concrete subclass finds every view in the inflated layout and
 * hands it to the constructor once, and each is kept in a final field. The class declares no
 * variables and binds nothing itself, so any text or state shown here is written directly to the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.app.widget.AqiRange;
import com.ixlevik.air.app.widget.VirusIndexRange;

public abstract class AirQualityDetailBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final ToolbarIncludeBindingBase toolbarInclude;
    @NonNull
    public final LinearLayout rangeLayout;
    /**
     * This widget is a different type from the seven AqiRange fields, so code that updates every
     * range bar has to handle it separately.
     */
    @NonNull
    public final VirusIndexRange virusRange;
    /**
     * The range bars are numbered by position only and not grouped in an array, so a loop over
     * them has to name all seven fields.
     */
    @NonNull
    public final AqiRange aqiRange1;
    @NonNull
    public final AqiRange aqiRange2;
    @NonNull
    public final AqiRange aqiRange3;
    @NonNull
    public final AqiRange aqiRange4;
    @NonNull
    public final AqiRange aqiRange5;
    @NonNull
    public final AqiRange aqiRange6;
    @NonNull
    public final AqiRange aqiRange7;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView subLabelText;
    @NonNull
    public final KerningTextView descText;
    /**
     * The eleven level labels are also separate numbered fields. Adding or removing one means
     * changing the field, the constructor parameter and the assignment together.
     */
    @NonNull
    public final TextView levelText1;
    @NonNull
    public final TextView levelText2;
    @NonNull
    public final TextView levelText3;
    @NonNull
    public final TextView levelText4;
    @NonNull
    public final TextView levelText5;
    @NonNull
    public final TextView levelText6;
    @NonNull
    public final TextView levelText7;
    @NonNull
    public final TextView levelText8;
    @NonNull
    public final TextView levelText9;
    @NonNull
    public final TextView levelText10;
    @NonNull
    public final TextView levelText11;
    /**
     * Nested binding for the included legend layout; its views are reached through this object.
     */
    @NonNull
    public final ViewIndexLayoutBinding legendInclude;
    @NonNull
    public final LinearLayout sectionLayout1;
    @NonNull
    public final LinearLayout sectionLayout2;
    @NonNull
    public final LinearLayout sectionLayout3;

    /**
     * Parameters come in the same order as the field declarations, and the subclass must pass
     * views in exactly that order. Many neighbouring parameters share a type (AqiRange, TextView),
     * so a swapped argument still compiles but wires the wrong view.
     */
    protected AirQualityDetailBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , @NonNull ToolbarIncludeBindingBase toolbarInclude
            , @NonNull LinearLayout rangeLayout
            , @NonNull VirusIndexRange virusRange
            , @NonNull AqiRange aqiRange1
            , @NonNull AqiRange aqiRange2
            , @NonNull AqiRange aqiRange3
            , @NonNull AqiRange aqiRange4
            , @NonNull AqiRange aqiRange5
            , @NonNull AqiRange aqiRange6
            , @NonNull AqiRange aqiRange7
            , @NonNull View divider
            , @NonNull TextView titleText
            , @NonNull TextView valueText
            , @NonNull TextView unitText
            , @NonNull AppCompatTextView labelText
            , @NonNull AppCompatTextView subLabelText
            , @NonNull KerningTextView descText
            , @NonNull TextView levelText1
            , @NonNull TextView levelText2
            , @NonNull TextView levelText3
            , @NonNull TextView levelText4
            , @NonNull TextView levelText5
            , @NonNull TextView levelText6
            , @NonNull TextView levelText7
            , @NonNull TextView levelText8
            , @NonNull TextView levelText9
            , @NonNull TextView levelText10
            , @NonNull TextView levelText11
            , @NonNull ViewIndexLayoutBinding legendInclude
            , @NonNull LinearLayout sectionLayout1
            , @NonNull LinearLayout sectionLayout2
            , @NonNull LinearLayout sectionLayout3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarInclude = toolbarInclude;
        this.rangeLayout = rangeLayout;
        this.virusRange = virusRange;
        this.aqiRange1 = aqiRange1;
        this.aqiRange2 = aqiRange2;
        this.aqiRange3 = aqiRange3;
        this.aqiRange4 = aqiRange4;
        this.aqiRange5 = aqiRange5;
        this.aqiRange6 = aqiRange6;
        this.aqiRange7 = aqiRange7;
        this.divider = divider;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.subLabelText = subLabelText;
        this.descText = descText;
        this.levelText1 = levelText1;
        this.levelText2 = levelText2;
        this.levelText3 = levelText3;
        this.levelText4 = levelText4;
        this.levelText5 = levelText5;
        this.levelText6 = levelText6;
        this.levelText7 = levelText7;
        this.levelText8 = levelText8;
        this.levelText9 = levelText9;
        this.levelText10 = levelText10;
        this.levelText11 = levelText11;
        this.legendInclude = legendInclude;
        this.sectionLayout1 = sectionLayout1;
        this.sectionLayout2 = sectionLayout2;
        this.sectionLayout3 = sectionLayout3;
    }
}
