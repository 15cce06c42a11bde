/*
 * Binds a zone card. The zone's string resource is resolved through the root's context,
 * capitalized with capitalizeWords and shown in the name text. setZone sets bit 0x1, notifies
 * observers and requests a rebind, and invalidateAll sets 0x2. executeBindings copies and clears
 * the mask, then recomputes the text when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ext.StringExtKtKt;
import com.ixlevik.air.data.remote.models.Building;
import com.uhooair.R;

public class ZoneItemBinding2 extends ZoneItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView cardView;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The zone layout takes slot 2 and the value text slot 3. The name text in slot 1 has no
        // id entry.
        sViewsWithIds.put(R.id.layout_zone, 2);
        sViewsWithIds.put(R.id.txt_value, 3);
    }

    public ZoneItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ZoneItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 has no id entry, so the name text was found by its binding tag, which is cleared
        // just below.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2], (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

@Override
public void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x2L;
    }
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

    @Override
    public void setZone(@Nullable com.ixlevik.air.data.remote.models.Building.Zone Zone) {
        this.zone = Zone;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 24 is the property id observers receive for this variable. The OR keeps any pending
        // full-rebind bit.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

@Override
protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a setZone that runs during the pass
        // sets a bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        Building.Zone zone = this.zone;
        // Keeps 0 only when there is no zone. In that case the ternary below yields null without
        // resolving any resource.
        int zoneStringResource = 0;
        java.lang.String stringValueVar = null;



        if ((dirtyFlags & 0x3L) != 0) {
            if (zone != null) {
                // read zone.getStringResource()
                zoneStringResource = zone.getStringResource();
            }
            // Example: with a zone, its resource id is resolved to a string, which is then passed
            // through capitalizeWords. With a null zone the text value is null.
            stringValueVar = zone != null ? StringExtKtKt.capitalizeWords(getRoot().getContext().getString(zoneStringResource)) : null;
        }
        // 0x3 is true after setZone (0x1) or invalidateAll (0x2), so the text is reapplied in both
        // cases.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, stringValueVar);
        }
}
}
