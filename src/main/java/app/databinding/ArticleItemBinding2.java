/*
 * Shows one article in a list row: an image loaded from its image URL and three text views filled
 * from its text fields. setArticle stores the article, sets bit 0x1 and schedules a rebind.
 * executeBindings snapshots and clears the flags under the lock, reads the article outside it and
 * pushes the values to the views. invalidateAll sets bit 0x2, so the first pass after construction
 * runs even before an article is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class ArticleItemBinding2 extends ArticleSearchItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    public ArticleItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the ConstraintLayout root at 0 and four tagged child views at 1 to 4, with
        // no includes and no id-only views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ArticleItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no change listener is registered on the article here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.image.setTag(null);
        this.container.setTag(null);
        this.txtTitle.setTag(null);
        this.txtDate.setTag(null);
        this.txtSource.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void setArticle(com.ixlevik.air.data.local.Article Article) {
        this.article = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change callbacks are notified with id 3 before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied under the lock, so bits set while this pass runs are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleSource = null;
        com.ixlevik.air.data.local.Article Article = this.article;
        java.lang.String articleImage_URL = null;
        java.lang.String articleTitle = null;
        java.lang.String articleDescription = null;

        // Mask 0x3 covers both the article bit and the invalidate bit. Example: right after
        // construction the flags are 0x2, so with no article set every string stays null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Article != null) {
                    // read Article.source
                    articleSource = Article.getSource();
                    // read Article.Image_URL
                    articleImage_URL = Article.getImage_URL();
                    // read Article.title
                    articleTitle = Article.getTitle();
                    // read Article.description
                    articleDescription = Article.getDescription();
                }
        }
        // A null article leaves every value null, so the texts are cleared and loadImageUrl
        // receives a null URL.
        if ((dirtyFlags & 0x3L) != 0) {

            app.ui.state.BindingAdapters.loadImageUrl(this.image, articleImage_URL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, articleDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDate, articleSource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSource, articleTitle);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or setArticle until a pass clears the flags; there are
            // no contained bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any earlier bits, and a single pass then refreshes every
                // view from the current article.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}
