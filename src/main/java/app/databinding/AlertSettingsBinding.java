/*
 * Binds the alert settings layout. The static table maps 26 view ids to slots 1 to 26, and
 * mapBindings fills a 27-slot array from the inflated root. The private constructor then casts
 * each slot and passes the views to the parent class in a fixed order. It observes no fields and
 * binds no variables, so its dirty flag only records whether a binding pass is still queued. The
 * constructor's call to invalidateAll sets the flag and requests a rebind, and executeBindings
 * clears it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.ixlevik.air.app.widget.EndlessRecyclerView;

public class AlertSettingsBinding extends ChartSettingsBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for this argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id-only view to its slot in the bindings array. Slot 0 is not in this table; it is
     * read as the ConstraintLayout. That is why the size passed to mapBindings is 27, one more
     * than the highest slot, 26.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.uhooair.R.id.tvAlerts, 1);
        sViewsWithIds.put(com.uhooair.R.id.tvGeneralAlerts, 2);
        sViewsWithIds.put(com.uhooair.R.id.tvEmptyDevices, 3);
        sViewsWithIds.put(com.uhooair.R.id.rbGeneral, 4);
        sViewsWithIds.put(com.uhooair.R.id.rvGeneralDevices, 5);
        sViewsWithIds.put(com.uhooair.R.id.barrierGeneralAlerts, 6);
        sViewsWithIds.put(com.uhooair.R.id.tvSmartAlerts, 7);
        sViewsWithIds.put(com.uhooair.R.id.ivPremiumBadgeOne, 8);
        sViewsWithIds.put(com.uhooair.R.id.tvEmptyHomes, 9);
        sViewsWithIds.put(com.uhooair.R.id.rvPremiumDevices, 10);
        sViewsWithIds.put(com.uhooair.R.id.tvSmartAlertsDesc, 11);
        sViewsWithIds.put(com.uhooair.R.id.rbPremium, 12);
        sViewsWithIds.put(com.uhooair.R.id.barrierSmartAlerts, 13);
        sViewsWithIds.put(com.uhooair.R.id.ivPremiumBadgeTwo, 14);
        sViewsWithIds.put(com.uhooair.R.id.tvSummaryNotifications, 15);
        sViewsWithIds.put(com.uhooair.R.id.tvSummaryNotificationsDesc, 16);
        sViewsWithIds.put(com.uhooair.R.id.tvAccountTimezone, 17);
        sViewsWithIds.put(com.uhooair.R.id.tvTimezone, 18);
        sViewsWithIds.put(com.uhooair.R.id.tvDailySummary, 19);
        sViewsWithIds.put(com.uhooair.R.id.switchDaily, 20);
        sViewsWithIds.put(com.uhooair.R.id.tvDailySend, 21);
        sViewsWithIds.put(com.uhooair.R.id.tvDailySendTime, 22);
        sViewsWithIds.put(com.uhooair.R.id.tvWeeklySummary, 23);
        sViewsWithIds.put(com.uhooair.R.id.switchWeekly, 24);
        sViewsWithIds.put(com.uhooair.R.id.tvWeeklySend, 25);
        sViewsWithIds.put(com.uhooair.R.id.tvWeeklySendTime, 26);
    }
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the view tree under root and returns one array entry
     * per slot, which the private constructor then unpacks.
     */
    public AlertSettingsBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * The casts tie each slot to a parent constructor parameter. For example,
     * R.id.barrierGeneralAlerts is put at 6 in the table, so bindings[6] is cast to Barrier and
     * passed first. Changing the table or this list without the other would hand a view to the
     * wrong parameter or throw ClassCastException.
     */
    private AlertSettingsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[6]
            , (Barrier) bindings[13]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[8]
            , (ImageView) bindings[14]
            , (MaterialRadioButton) bindings[4]
            , (MaterialRadioButton) bindings[12]
            , (EndlessRecyclerView) bindings[5]
            , (EndlessRecyclerView) bindings[10]
            , (SwitchCompat) bindings[20]
            , (SwitchCompat) bindings[24]
            , (TextView) bindings[17]
            , (KerningTextView) bindings[1]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[19]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (KerningTextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[23]
        );
        // Clears the tag on the inherited root layout field, then setRootTag attaches this binding
        // to root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    /**
     * No observable fields are registered (the local field count above is 0), so no change is ever
     * handled, and false tells the caller nothing needs rebinding.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    /**
     * There are no variables or expressions to apply, so a pass only resets the flag to zero,
     * which is the value hasPendingBindings checks.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    /**
     * True from construction, when the flag starts at -1 and invalidateAll then sets it to 1,
     * until the next executeBindings sets it to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the single dirty bit under the same lock that executeBindings and hasPendingBindings
     * use. It then asks ViewDataBinding to schedule a pass, outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
