/*
 * Binds one home-alerts row. setAlerts stores a HomeAlerts value and sets bit 1, while
 * invalidateAll sets bit 2. When the library later runs executeBindings, either bit causes the
 * home's name to be written into titleText and the alerts' devices() text into messageText. Null
 * alerts or a null home simply blank the affected text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.local.Home;
import com.ixlevik.air.data.local.HomeAlerts;
import com.uhooair.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class HomeAlertsBinding extends MenuAlertsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 1 means the alerts changed and bit 2 means a full invalidation; executeBindings tests
     * both with the mask 3.
     */
    private long mDirtyFlags = -1L;

    public HomeAlertsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * No observable fields are registered (the local field count is 0), so no change is ever
     * reported here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAlerts(@Nullable HomeAlerts alerts) {
        this.mAlerts = alerts;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies listeners of property id 12 before scheduling the rebind that applies the new
        // value.
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        HomeAlerts homeAlerts = this.mAlerts;
        String homeName = null;
        // For example, flags 2 after invalidateAll give 2 & 3 = 2, so the texts are written even
        // though no setAlerts call happened.
        long alertsChanged = dirtyFlags & 3L;
        String devicesText;
        if (alertsChanged != 0L) {
            Home home;
            // With null alerts, both texts become null, so the views are cleared rather than
            // keeping stale values.
            if (homeAlerts != null) {
                devicesText = homeAlerts.devices();
                home = homeAlerts.getHome();
            } else {
                devicesText = null;
                home = null;
            }
            if (home != null) {
                homeName = home.getName();
            }
        } else {
            devicesText = null;
        }

        // When neither bit is set, nothing is written and the views keep their current text.
        if (alertsChanged != 0L) {
            TextViewBindingAdapter.setText(this.titleText, homeName);
            TextViewBindingAdapter.setText(this.messageText, devicesText);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Assigning 2 rather than ORing drops a pending bit 1, but bit 2 alone still satisfies the
     * mask 3 in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    private HomeAlertsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 holds the chevron from sViewsWithIds, and slots 1 and 2 are the title and message
        // texts. The local field count is 0.
        super(bindingComponent, root, 0, (ImageView)bindings[3], (TextView)bindings[1], (TextView)bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout)bindings[0];
        // Tags on the root and both texts are cleared once mapping has found them.
        this.rootLayout.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.messageText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_chevron, 3);
    }
}
