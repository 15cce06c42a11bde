/*
 * Abstract binding for an article list item: five views, a protected Article field and static
 * inflate helpers for the item layout. Subclasses implement setArticle; this class only declares
 * mArticle and never reads it. Both inflate forms end in ViewDataBinding.inflateInternal, which
 * inflates the layout and returns its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.local.Article;
import com.uhooair.R;

public abstract class InsightsArticleItemBinding extends ViewDataBinding {
    /**
     * Starts null and is never assigned or read here. It is protected so setArticle
     * implementations can keep the bound article in it.
     */
    protected Article mArticle;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView sourceText;

    protected InsightsArticleItemBinding(Object component, View root, int localFieldCount, @NonNull ImageView iconImage,
            @NonNull ConstraintLayout rootLayout, @NonNull TextView titleText, @NonNull TextView dateText,
            @NonNull TextView sourceText) {
        super(component, root, localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.dateText = dateText;
        this.sourceText = sourceText;
    }

    /**
     * Accepts null, leaving the subclass to decide how a missing article is shown.
     */
    public abstract void setArticle(@Nullable Article article);

    /**
     * Same as the four-argument form, with the default component.
     */
    public static InsightsArticleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static InsightsArticleItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object component) {
        // parent may be null; the root is then not attached and takes no layout params from a
        // parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_insights_articles, parent, attachToParent, component);
    }
}
