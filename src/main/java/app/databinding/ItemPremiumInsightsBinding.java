/*
 * Holds the views of the item_premium_insights layout, and declares two variables through abstract
 * setters: a PremiumInsight and a Home.HomeItem. The layout contains four ConstraintLayout
 * sections and an InsightsRangeSeekBar with min and max labels. It also contains icon, arrow and
 * check images and a series of text views for title, level, time, date, status, badge and footer.
 * Both static inflate overloads create the binding through ViewDataBinding.inflateInternal with
 * the layout resource. The protected constructor stores every view in a final public field after
 * the base constructor runs. The concrete subclass fills the views from the two variables.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.app.widget.InsightsRangeSeekBar;
import com.ixlevik.air.data.local.Home;
import com.ixlevik.air.data.local.PremiumInsight;
import com.uhooair.R;

public abstract class ItemPremiumInsightsBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imageIcon;

    public final androidx.appcompat.widget.AppCompatImageView imageArrow;

    /**
     * Four section containers are exposed so callers can show, hide or click each part of the item
     * on its own.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout layoutFirst;

    public final androidx.appcompat.widget.AppCompatImageView imageCheck;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutSecond;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutThird;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutFourth;

    /**
     * This is the project's InsightsRangeSeekBar widget, placed next to the min and max labels
     * that hold the ends of its range.
     */
    public final com.ixlevik.air.app.widget.InsightsRangeSeekBar seekBarRange;

    public final android.widget.TextView textTitle;

    public final android.widget.TextView textSubtitle;

    public final com.andrognito.kerningview.KerningTextView textDescription;

    public final android.widget.TextView textMin;

    public final android.widget.TextView textMax;

    public final com.andrognito.kerningview.KerningTextView textUnit;

    public final com.andrognito.kerningview.KerningTextView textLevel;

    public final android.widget.TextView textTime;

    public final android.widget.TextView textDate;

    public final android.widget.TextView textDetail;

    public final android.widget.TextView textStatus;

    public final android.widget.TextView textBadge;

    public final android.widget.TextView textFooter;

    /**
     * This is protected so the implementing subclass can keep the value passed to setInsight;
     * nothing here reads it.
     */
    protected PremiumInsight mInsight;

    /**
     * This is the second variable, stored by the subclass from setHomeItem and independent of the
     * insight.
     */
    protected Home.HomeItem mHomeItem;

    /**
     * The twenty-one views must be passed in this exact order; each is stored once in the final
     * field of the same name.
     */
    protected ItemPremiumInsightsBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView imageIcon,
        AppCompatImageView imageArrow,
        ConstraintLayout layoutFirst,
        AppCompatImageView imageCheck,
        ConstraintLayout layoutSecond,
        ConstraintLayout layoutThird,
        ConstraintLayout layoutFourth,
        InsightsRangeSeekBar seekBarRange,
        TextView textTitle,
        TextView textSubtitle,
        KerningTextView textDescription,
        TextView textMin,
        TextView textMax,
        KerningTextView textUnit,
        KerningTextView textLevel,
        TextView textTime,
        TextView textDate,
        TextView textDetail,
        TextView textStatus,
        TextView textBadge,
        TextView textFooter) {
        // ViewDataBinding is built first from the component, the root and the count of observed
        // local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.imageArrow = imageArrow;
        this.layoutFirst = layoutFirst;
        this.imageCheck = imageCheck;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.seekBarRange = seekBarRange;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textDescription = textDescription;
        this.textMin = textMin;
        this.textMax = textMax;
        this.textUnit = textUnit;
        this.textLevel = textLevel;
        this.textTime = textTime;
        this.textDate = textDate;
        this.textDetail = textDetail;
        this.textStatus = textStatus;
        this.textBadge = textBadge;
        this.textFooter = textFooter;
    }

    /**
     * Inflates with the default component.
     */
    public static ItemPremiumInsightsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This delegates to the four-argument overload and supplies DataBindingUtil's default
        // component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemPremiumInsightsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                     Object component) {
        // The cast to this type relies on item_premium_insights resolving to a subclass of it;
        // with attachToRoot false, root only supplies layout parameters.
        return (ItemPremiumInsightsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_premium_insights, root, attachToRoot, component);
    }

    /**
     * Abstract, so the rebind behaviour when the insight changes belongs to the subclass.
     */
    public abstract void setInsight(PremiumInsight insight);

    /**
     * This can be set apart from the insight; the subclass decides how the two combine in the
     * views.
     */
    public abstract void setHomeItem(Home.HomeItem homeItem);
}
