/*
 * Holds public, final references to every view of an hourly chart layout: layouts, two icons, a
 * chart view, a recycler list, a guideline, a divider and a set of text views, plus two included
 * child bindings, loadingInclude and toolbarInclude. A concrete subclass resolves each reference
 * and hands it to the protected constructor, which only stores it. The class has no binding logic
 * of its own, and nothing here changes the references after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevik.air.app.widget.HourlyAqiView;

public abstract class HourlyAqiLayoutBinding extends androidx.databinding.ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final LinearLayout aqiLayout;
    public final HourlyAqiView hourlyAqiView;
    public final AppCompatImageView infoIcon;
    public final AppCompatImageView shareIcon;
    public final View divider;
    public final LinearLayout legendLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final ConstraintLayout rootLayout;
    /**
     * A child binding object, not a view; its own views are reached through it.
     */
    public final LoadingBindingBase loadingInclude;

    public final Guideline guideline;

    public final androidx.recyclerview.widget.RecyclerView hourlyRecyclerView;
    /**
     * Also a child binding rather than a view, so callers go through it to reach its contents.
     */
    public final AppBarBinding toolbarInclude;
    public final TextView timeText;
    public final TextView dateText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView unitText;
    public final TextView minText;
    public final TextView maxText;
    public final TextView avgText;
    public final TextView statusText;
    public final TextView descText;
    public final TextView pm25Text;
    public final TextView pm10Text;

    public final View indicatorView;
    public final ConstraintLayout chartLayout;
    public final LinearLayout bottomLayout;
    /**
     * Takes 29 references in a fixed order and stores each by position. Since many neighbouring
     * parameters are TextView, a subclass that passes two of them in swapped order still compiles
     * but wires the wrong view.
     */
    protected HourlyAqiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
, ConstraintLayout contentLayout, LinearLayout aqiLayout, HourlyAqiView hourlyAqiView, AppCompatImageView infoIcon, AppCompatImageView shareIcon, View divider, LinearLayout legendLayout, LinearLayout headerLayout, LinearLayout footerLayout, ConstraintLayout rootLayout, LoadingBindingBase loadingInclude, Guideline guideline
, androidx.recyclerview.widget.RecyclerView hourlyRecyclerView, AppBarBinding toolbarInclude, TextView timeText, TextView dateText, TextView titleText, TextView subtitleText, TextView unitText, TextView minText, TextView maxText, TextView avgText, TextView statusText, TextView descText, TextView pm25Text, TextView pm10Text, View indicatorView, ConstraintLayout chartLayout, LinearLayout bottomLayout) {
        // The local field count is forwarded unchanged; this class observes nothing itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.aqiLayout = aqiLayout;
        this.hourlyAqiView = hourlyAqiView;
        this.infoIcon = infoIcon;
        this.shareIcon = shareIcon;
        this.divider = divider;
        this.legendLayout = legendLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.rootLayout = rootLayout;
        this.loadingInclude = loadingInclude;
        this.guideline = guideline;
        this.hourlyRecyclerView = hourlyRecyclerView;
        this.toolbarInclude = toolbarInclude;
        this.timeText = timeText;
        this.dateText = dateText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.unitText = unitText;
        this.minText = minText;
        this.maxText = maxText;
        this.avgText = avgText;
        this.statusText = statusText;
        this.descText = descText;
        this.pm25Text = pm25Text;
        this.pm10Text = pm10Text;
        this.indicatorView = indicatorView;
        this.chartLayout = chartLayout;
        this.bottomLayout = bottomLayout;
    }
}
