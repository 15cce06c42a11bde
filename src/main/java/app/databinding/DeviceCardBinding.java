/*
 * Binds a device card: name, type icon, status, counts, a nested device list and a show-more
 * button, all passed to the superclass by slot. No expressions are evaluated, and executeBindings
 * only clears the dirty flag. bindDevice stores the device without marking anything dirty or
 * requesting a rebind, so setting a device changes no view from this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public class DeviceCardBinding extends SingleFloorDeviceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView root;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is the card root and the twelve mapped views take slots 1 to 12, hence the size
        // 13 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_device_type, 1);
        sViewsWithIds.put(R.id.txt_device_name, 2);
        sViewsWithIds.put(R.id.barrier, 3);
        sViewsWithIds.put(R.id.layout_details, 4);
        sViewsWithIds.put(R.id.txt_critical_count, 5);
        sViewsWithIds.put(R.id.txt_aura_type, 6);
        sViewsWithIds.put(R.id.txt_date_time, 7);
        sViewsWithIds.put(R.id.txt_virus_index, 8);
        sViewsWithIds.put(R.id.img_status, 9);
        sViewsWithIds.put(R.id.recycler_devices, 10);
        sViewsWithIds.put(R.id.txt_all_in_optimum, 11);
        sViewsWithIds.put(R.id.btn_show_more_less, 12);
    }

    public DeviceCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DeviceCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout; a mismatch throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (Barrier) bindings[3], (AppCompatButton) bindings[12], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[9], (LinearLayoutCompat) bindings[4], (RecyclerView) bindings[10], (TextView) bindings[11], (TextView) bindings[6], (TextView) bindings[5], (AppCompatTextView) bindings[7], (TextView) bindings[2], (TextView) bindings[8]);
        this.root = (CardView) bindings[0];
        this.root.setTag(null);
        // setRootTag takes the constructor's View parameter, which shadows the field, so the
        // binding is linked to the view passed in.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding as pending; hasPendingBindings only tests for
            // zero.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void bindDevice(@Nullable ConsumerDataResponse.ConsumerDevice device) {
        this.device = device;
    }


}
