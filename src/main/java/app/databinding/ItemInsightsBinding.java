/*
 * Binds the item_insights layout, exposing 21 views and a bindable ConsumerDevice. The views
 * include value, unit, min, max, average, status and date texts, a progress bar, a range seek bar
 * and a legend. Instances come from the static inflate helpers, which go through
 * ViewDataBinding.inflateInternal with either the default binding component or a given one. How
 * the device reaches the views is left to subclasses through setDevice.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.app.widget.InsightsRangeSeekBar;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public abstract class ItemInsightsBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final ImageView deviceIcon;
    @NonNull
    public final AppCompatImageView statusIcon;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final LinearLayout legendLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final InsightsRangeSeekBar rangeSeekBar;
    @NonNull
    public final TextView titleText;
    /**
     * valueText, rangeMaxText and averageText are KerningTextViews while their neighbours are
     * plain TextViews. Changing one field's type means changing the constructor parameter and
     * every caller as well.
     */
    @NonNull
    public final KerningTextView valueText;
    @NonNull
    public final TextView unitText;
    /**
     * rangeMinText is a plain TextView although rangeMaxText is a KerningTextView, so the two
     * cannot be handled as one type.
     */
    @NonNull
    public final TextView rangeMinText;
    @NonNull
    public final KerningTextView rangeMaxText;
    @NonNull
    public final KerningTextView averageText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView minText;
    @NonNull
    public final TextView maxText;
    @NonNull
    public final TextView rangeLabelText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView hintText;

    /**
     * Twenty-one views follow the base arguments in a fixed order. Many of them are TextViews in a
     * row, so a swapped pair still compiles but binds the wrong views.
     */
    protected ItemInsightsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView deviceIcon, AppCompatImageView statusIcon, ConstraintLayout containerLayout,
        ConstraintLayout cardLayout, ConstraintLayout footerLayout, LinearLayout legendLayout,
        ProgressBar progressBar, InsightsRangeSeekBar rangeSeekBar, TextView titleText,
        KerningTextView valueText, TextView unitText, TextView rangeMinText,
        KerningTextView rangeMaxText, KerningTextView averageText, TextView labelText,
        TextView minText, TextView maxText, TextView rangeLabelText, TextView dateText,
        TextView statusText, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceIcon = deviceIcon;
        this.statusIcon = statusIcon;
        this.containerLayout = containerLayout;
        this.cardLayout = cardLayout;
        this.footerLayout = footerLayout;
        this.legendLayout = legendLayout;
        this.progressBar = progressBar;
        this.rangeSeekBar = rangeSeekBar;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.rangeMinText = rangeMinText;
        this.rangeMaxText = rangeMaxText;
        this.averageText = averageText;
        this.labelText = labelText;
        this.minText = minText;
        this.maxText = maxText;
        this.rangeLabelText = rangeLabelText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.hintText = hintText;
    }
    @Bindable
    protected ConsumerDataResponse.ConsumerDevice mDevice;

    @NonNull
    public static ItemInsightsBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInsightsBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // The cast relies on item_insights being bound to this class.
        return (ItemInsightsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_insights, root, attachToRoot, bindingComponent);
    }

    /**
     * The annotation allows a null device; how the views react to one is up to the subclass.
     */
    public abstract void setDevice(@Nullable ConsumerDataResponse.ConsumerDevice device);

}
