/*
 * Binds one home's row: a layout whose only bound view is a title text showing the name of the
 * item set through setItem. Two slots are mapped, the root and the title, both found through their
 * layout markers because neither table is given. setItem stores the item, marks bit 1 dirty and
 * schedules a rebind. The pass then writes the item's name, or null when there is no item,
 * whenever bit 1 or bit 2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixlevik.air.data.remote.response.GetHomesListResponse;

public class HomeItemBinding3 extends ItemAddHomeBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = null;
    }

    public HomeItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private HomeItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed fields; the title comes from slot 1.
        super(bindingComponent, root, 0, (TextView)bindings[1]);
        this.title.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(GetHomesListResponse.GetHomesResponseItem item) {
        // The item is stored before the bit is set, so the pass that follows reads the new item.
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Notifies property id 11 before the rebind is scheduled.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final GetHomesListResponse.GetHomesResponseItem item = this.item;
        // Mask 0x3 covers bit 1 (new item) and bit 2 (full invalidation). After setItem the flags
        // are 1, and 1 & 3 = 1, so the name is read; the initial -1 gives -1 & 3 = 3. A null item
        // yields null text.
        final String name = ((dirtyFlags & 0x3L) != 0x0L && item != null) ? item.getName() : null;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.title, name);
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
            // Bit 2 on its own still passes the 0x3 mask, so an invalidation alone rewrites the
            // title.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

}
