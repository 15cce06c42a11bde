/*
 * Shows one PremiumInsight as a title and a message in two text views. setInsight stores the
 * insight, sets bit 0x1 and schedules a pass, and executeBindings then copies getTitle and
 * getMessage into insightTitleText and insightDescText. Bit 0x2 comes only from invalidateAll, so
 * the first pass writes both texts even if no insight has been set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevik.air.data.local.PremiumInsight;
import com.uhooair.R;

public class PremiumInsightBinding extends PremiumSuggestionItemBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRoot;
    private long mDirtyFlags = -1L;

    static {
        // Only the bullet image is found by id, in slot 3. Slots 1 and 2 hold the two text views
        // located by their binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.ivBullet, 3);
    }

    public PremiumInsightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, the two tagged text views and the bullet image.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PremiumInsightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.insightDescText.setTag(null);
        this.insightTitleText.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 sits in the 0x3 mask, so the first pass runs the text block.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setInsight(PremiumInsight Insight) {

        this.insight = Insight;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        // Rebind is requested only after the flag is set, so the scheduled pass sees bit 0x1.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so a setInsight call during the pass
            // sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        PremiumInsight insight = this.insight;
        String insightMessage = null;
        String insightTitle = null;

        // With a null insight both strings stay null, so the pass clears both views instead of
        // leaving the old text.
        if ((dirtyFlags & 0x3L) != 0 && insight != null) {
            insightMessage = insight.getMessage();
            insightTitle = insight.getTitle();
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.insightDescText, insightMessage);
            // Both views are written under the same mask, so title and message always change
            // together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.insightTitleText, insightTitle);
        }
    }
}
