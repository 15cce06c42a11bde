/*
 * Holds the icon, title and description views of one premium insight row, and the PremiumInsight
 * it shows. The inflate overloads inflate R.layout.item_premium_insights_suggestions through
 * inflateInternal and cast the result to this type. A subclass implements setInsight.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevik.air.data.local.PremiumInsight;
import com.uhooair.R;

public abstract class PremiumSuggestionItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView insightIcon;
    @NonNull
    public final TextView insightTitleText;
    @NonNull
    public final TextView insightDescText;
    // variables
    @Nullable
    protected PremiumInsight insight;

    protected PremiumSuggestionItemBinding(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final ImageView insightIcon
        , @NonNull final TextView insightTitleText
        , @NonNull final TextView insightDescText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.insightIcon = insightIcon;
        this.insightTitleText = insightTitleText;
        this.insightDescText = insightDescText;
    }

    /**
     * The insight field is null until this runs, and null is accepted.
     */
    public abstract void setInsight(@Nullable PremiumInsight insight);

    /**
     * Uses the default component, which is null unless one was set.
     */
    @NonNull
    public static PremiumSuggestionItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null bindingComponent is passed on unchanged to inflateInternal; the cast assumes the
     * layout is bound to this type.
     */
    @NonNull
    public static PremiumSuggestionItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (PremiumSuggestionItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_premium_insights_suggestions, root, attachToRoot, bindingComponent);
    }
}
