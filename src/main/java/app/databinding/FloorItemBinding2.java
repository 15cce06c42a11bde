/*
 * Binds a floor card. Eight views found by id (floor name, device and offline counts, a separator,
 * average value and index, a device list and a show-more button) go to the FloorItemBinding base.
 * No expression reads any variable, so a binding pass only clears the dirty mask. The floor setter
 * only stores its argument.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class FloorItemBinding2 extends FloorItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView cardView;

    /**
     * -1 until the constructor's invalidateAll sets 0x2. No other bit is set anywhere in this
     * class.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_floor_name, 1);
        sViewsWithIds.put(R.id.txt_devices_count, 2);
        sViewsWithIds.put(R.id.txt_dot, 3);
        sViewsWithIds.put(R.id.txt_offline_count, 4);
        sViewsWithIds.put(R.id.txt_average_value, 5);
        sViewsWithIds.put(R.id.txt_average_index, 6);
        sViewsWithIds.put(R.id.recycler_devices, 7);
        sViewsWithIds.put(R.id.btn_show_more_less, 8);
    }

    public FloorItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FloorItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views in its own order: the button (slot 8) and the list (slot 7)
        // come first, and the floor name (slot 1) comes near the end.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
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
    public void setFloor(@Nullable com.ixlevik.air.data.local.biz.BuildingFloor Floor) {
        // This setter sets no dirty bit, sends no notification and requests no rebind.
        // executeBindings reads nothing from the field, so a new floor changes nothing on screen
        // through this binding.
        this.floor = Floor;
    }

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

@Override
protected void executeBindings() {
        // Clearing the mask is the whole pass. It turns hasPendingBindings back to false.
        synchronized(this) {
                this.dirtyFlags = 0;
        }
}
}
