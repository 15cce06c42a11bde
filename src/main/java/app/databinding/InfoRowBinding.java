/*
 * Binds an info row of an icon, a name and a value, found by id under a LinearLayoutCompat root.
 * No data is bound: a pass only clears the dirty bits, so the views are left for other code to
 * fill through the fields the parent class receives. Four slots are mapped, and the constructor
 * invalidates once so the first pass clears the initial all-set flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class InfoRowBinding extends ItemDeviceBarBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayoutCompat rootLayout;
    private long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Icon, name and value take slots 1 to 3 and the root takes slot 0, hence the 4 passed to
        // mapBindings.
        viewsWithIds.put(R.id.img_icon, 1);
        viewsWithIds.put(R.id.txt_name, 2);
        viewsWithIds.put(R.id.txt_value, 3);
    }

    public InfoRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, InfoRowBinding.includes, InfoRowBinding.viewsWithIds));
    }

    private InfoRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[3]);
        this.rootLayout = (LinearLayoutCompat)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; there is nothing to write, so the pass has no other effect.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used here; any nonzero value makes hasPendingBindings true
            // until the next pass.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

}
