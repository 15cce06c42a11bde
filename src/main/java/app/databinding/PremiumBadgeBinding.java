/*
 * Binds a premium badge item. The constructor maps five slots and passes them to the
 * ItemInfoBinding base, and invalidateAll sets bit 1. When executeBindings then runs, it fills
 * valueText from a string resource formatted with the number 30. After that pass the flags are
 * zero, so the text is rewritten only after another invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PremiumBadgeBinding extends ItemInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 1 is used; it is set by invalidateAll and consumed by executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * No observed fields, so changes are never reported from here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are read and cleared in one locked step, so an invalidation that arrives during
     * the write schedules its own pass.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // For example, after invalidateAll the flags are 1, 1 & 1 = 1, and the text is set; on
        // flags 0 nothing is written.
        if ((dirtyFlags & 1L) != 0L) {
            TextView countdownView = this.valueText;
            // The resource is formatted with the integer 30 as its argument, using the view's own
            // Resources so the current configuration applies.
            TextViewBindingAdapter.setText(countdownView, countdownView.getResources().getString(R.string.badge_countdown_8_days_up, Integer.valueOf(30)));
        }


    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public PremiumBadgeBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root layout, 2 to 4 come from sViewsWithIds, and slot 1 has no id
        // entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PremiumBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slots 4, 0, 3, 1 and 2 in that order; the local field count is 0.
        super(bindingComponent, root, 0, (ImageView)bindings[4], (ConstraintLayout)bindings[0], (TextView)bindings[3], (TextView)bindings[1], (TextView)bindings[2]);
        this.mDirtyFlags = -1L;
        // Tags on itemLayout and valueText are cleared once mapping is complete.
        this.itemLayout.setTag((Object)null);
        this.valueText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.premium_subscribe_title, 2);
        sViewsWithIds.put(R.id.premium_subscribe_desc, 3);
        sViewsWithIds.put(R.id.img_premium, 4);
    }
}
