/*
 * Binds an Article to a list row. setArticle stores the article and sets a dirty bit, and the
 * later executeBindings pass loads the article's image URL into the icon and puts its description,
 * source and title into the three text views. The dirty mask is shared by setters and the rebind
 * pass, and synchronized(this) guards it. executeBindings takes the mask and clears it in one
 * step. A null article passes null to every view adapter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.local.Article;

import app.ui.state.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ArticleItemBinding extends InsightsArticleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set. Bit 0x1 means the article changed and bit 0x2 means a full rebind
     * was requested.
     */
    private long mDirtyFlags = -1L;

    public ArticleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped from the root, with no included layouts and no views located by
        // id. Index 0 is the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ArticleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        // The mapped views carried tags used during mapping, and these are reset to null once the
        // views are held in fields.
        this.iconImage.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.sourceText.setTag(null);
        setRootTag(root);
        // The first pass binds the current article even if setArticle is never called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, because 0x2 already makes executeBindings refresh
            // everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setArticle(@Nullable Article Article) {
        this.mArticle = Article;
        synchronized(this) {
            // ORed so that a pending full rebind (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because reading and clearing happen under the lock, a setArticle that arrives during
            // this pass sets a fresh bit and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleDescription = null;
        java.lang.String articleImage_URL = null;
        java.lang.String articleSource = null;
        java.lang.String articleTitle = null;
        com.ixlevik.air.data.local.Article article = this.mArticle;

        // Mask 0x3 covers both bits. After setArticle the mask is 0x1, and after invalidateAll it
        // is 0x2. In either case the AND with 0x3 is non-zero, so every view is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
                if (article != null) {
                    // read article.description
                    articleDescription = article.getDescription();
                    // read article.image_URL
                    articleImage_URL = article.getImage_URL();
                    // read article.source
                    articleSource = article.getSource();
                    // read article.title
                    articleTitle = article.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImageUrl(this.iconImage, articleImage_URL);
            TextViewBindingAdapter.setText(this.titleText, articleDescription);
            TextViewBindingAdapter.setText(this.dateText, articleSource);
            TextViewBindingAdapter.setText(this.sourceText, articleTitle);
        }
    }
}
