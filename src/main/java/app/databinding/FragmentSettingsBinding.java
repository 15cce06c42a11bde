/*
 * Connects a settings layout to the fields of EndlessListBinding. The public constructor has
 * mapBindings fill a 14-slot array from the root and thirteen views listed by id. The private
 * constructor casts each slot to its view type and passes it up. With no binding variables, the
 * dirty flags only record whether the first pass has run, and executeBindings just clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSettingsBinding extends EndlessListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 13 come from view ids, and slot 0 is kept for the root. Together that gives the
     * 14 passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.uhooair.R.id.lbl_general, 1);
        sViewsWithIds.put(com.uhooair.R.id.view_empty, 2);
        sViewsWithIds.put(com.uhooair.R.id.recycler_devices, 3);
        sViewsWithIds.put(com.uhooair.R.id.barrierGeneralAlerts, 4);
        sViewsWithIds.put(com.uhooair.R.id.layout_premium_option, 5);
        sViewsWithIds.put(com.uhooair.R.id.tvSmartAlerts, 6);
        sViewsWithIds.put(com.uhooair.R.id.ivPremiumBadgeOne, 7);
        sViewsWithIds.put(com.uhooair.R.id.tvSmartAlertsDesc, 8);
        sViewsWithIds.put(com.uhooair.R.id.tvMoreInfo, 9);
        sViewsWithIds.put(com.uhooair.R.id.tvSummaryNotifications, 10);
        sViewsWithIds.put(com.uhooair.R.id.ivPremiumBadgeTwo, 11);
        sViewsWithIds.put(com.uhooair.R.id.tvSummaryNotificationsDesc, 12);
        sViewsWithIds.put(com.uhooair.R.id.btnUpgradeToPremium, 13);
    }

    public FragmentSettingsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not the slot numbers. So slot 4 (a
        // Barrier) comes first and slot 0 (the root ConstraintLayout) third. Each cast must match
        // the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.andrognito.kerningview.KerningTextView) bindings[1]
            , (com.ixlevik.air.app.widget.EndlessRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (com.andrognito.kerningview.KerningTextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.andrognito.kerningview.KerningTextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on layoutContent before setRootTag tags root with this binding.
        this.layoutContent.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value of mDirtyFlags with 0x1. hasPendingBindings
                // stays true until executeBindings zeroes it.
                mDirtyFlags = 0x1L;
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
        // No observable fields were registered (count 0 in the super call), so every report falls
        // to default and returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
