package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.RoundImageView;

/**
 * Base binding for the device detail screen. Every view is final, so the set of views is fixed
 * when the binding is built.
 */
public abstract class FragmentDeviceDetailBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final TextView tempText;
    @NonNull
    public final TextView humidityText;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final FrameLayout chartFrame;
    @NonNull
    public final FrameLayout graphFrame;
    @NonNull
    public final ConstraintLayout sensorLayout;
    @NonNull
    public final FrameLayout loadingFrame;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final View divider4;
    @NonNull
    public final View divider5;
    @NonNull
    public final View divider6;
    @NonNull
    public final View divider7;
    @NonNull
    public final View divider8;
    @NonNull
    public final View divider9;
    @NonNull
    public final View divider10;
    @NonNull
    public final Group detailGroup;
    @NonNull
    public final ImageView iconFirst;
    @NonNull
    public final ImageView iconSecond;
    @NonNull
    public final RoundImageView deviceImage;
    @NonNull
    public final ConstraintLayout cardFirst;
    @NonNull
    public final ConstraintLayout cardSecond;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView valueSecond;
    @NonNull
    public final TextView valueThird;
    @NonNull
    public final TextView labelThird;
    @NonNull
    public final TextView labelFourth;
    @NonNull
    public final TextView valueFourth;
    @NonNull
    public final TextView valueFifth;
    @NonNull
    public final TextView labelFifth;
    @NonNull
    public final TextView labelSixth;
    @NonNull
    public final TextView valueSixth;
    @NonNull
    public final TextView valueSeventh;
    @NonNull
    public final TextView valueEighth;
    @NonNull
    public final TextView valueNinth;
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Fifty-one view arguments follow the three base arguments. Many share a type (TextView, View,
     * ConstraintLayout), so order mistakes compile cleanly and only show up as wrong text or
     * visibility at run time.
     */
    protected FragmentDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, ConstraintLayout rootLayout, TextView valueText, TextView unitText,
        TextView statusText, ImageView statusIcon, TextView nameText, TextView locationText,
        TextView timeText, AppCompatImageView backImage, TextView tempText, TextView humidityText,
        RelativeLayout headerLayout, FrameLayout chartFrame, FrameLayout graphFrame,
        ConstraintLayout sensorLayout, FrameLayout loadingFrame, TextView headerText,
        View divider1, View divider2, View divider3, View divider4, View divider5, View divider6,
        View divider7, View divider8, View divider9, View divider10, Group detailGroup,
        ImageView iconFirst, ImageView iconSecond, RoundImageView deviceImage,
        ConstraintLayout cardFirst, ConstraintLayout cardSecond, LinearLayout bottomBar,
        ProgressBar progressBar, TextView labelFirst, TextView labelSecond, View separator,
        TextView valueSecond, TextView valueThird, TextView labelThird, TextView labelFourth,
        TextView valueFourth, TextView valueFifth, TextView labelFifth, TextView labelSixth,
        TextView valueSixth, TextView valueSeventh, TextView valueEighth, TextView valueNinth,
        ConstraintLayout footerLayout) {
        // Assignment follows the argument list one-to-one. Keep the two lists in the same order
        // when adding or removing a view.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.valueText = valueText;
        this.unitText = unitText;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.nameText = nameText;
        this.locationText = locationText;
        this.timeText = timeText;
        this.backImage = backImage;
        this.tempText = tempText;
        this.humidityText = humidityText;
        this.headerLayout = headerLayout;
        this.chartFrame = chartFrame;
        this.graphFrame = graphFrame;
        this.sensorLayout = sensorLayout;
        this.loadingFrame = loadingFrame;
        this.headerText = headerText;
        // The ten dividers are plain Views and are told apart only by position.
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.divider9 = divider9;
        this.divider10 = divider10;
        this.detailGroup = detailGroup;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.deviceImage = deviceImage;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.bottomBar = bottomBar;
        this.progressBar = progressBar;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.separator = separator;
        this.valueSecond = valueSecond;
        this.valueThird = valueThird;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.valueFourth = valueFourth;
        this.valueFifth = valueFifth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.valueSixth = valueSixth;
        this.valueSeventh = valueSeventh;
        this.valueEighth = valueEighth;
        this.valueNinth = valueNinth;
        this.footerLayout = footerLayout;
    }

}
