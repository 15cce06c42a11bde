/*
 * Binds one row showing a Home.HomeItem: an icon, a label read from a string resource and a switch
 * showing the item's status. The switch is two-way. setItem sets bit 0x1, and the next
 * executeBindings pushes the icon, checked state and text to the views. The checked-change
 * listener is attached only on a full invalidation (bit 0x2) and writes the switch state back with
 * setStatus. onFieldChange always returns false, and nothing in this class marks the binding dirty
 * when an item changes after setItem.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.ui.state.BindingAdapters;
import com.ixlevik.air.data.local.Home;

public class HomeItemBinding extends AddHomePropertiesItemBinding {

    /**
     * Both are null, so each of the four slots is found by its binding tag alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public HomeItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;

    }

    @Override
    public void setItem(Home.HomeItem item) {
        // Stored before the lock; bit 0x1 makes the next pass refresh the icon, checked state and
        // label.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Home.HomeItem item = this.item;

        // Defaults used when item is null: icon 0, an unchecked switch and null text.
        int itemIconId = 0;
        int itemNameResId = 0;
        String itemName = null;
        boolean itemGetStatus = false;

        // 0x3 covers a new item (0x1) and invalidateAll (0x2). After setItem alone the mask is
        // 0x1, so the views update here but the 0x2 block below is skipped and the listener
        // already attached stays.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.iconId
                itemIconId = item.getIconId();
                // read item.nameStringId
                itemNameResId = item.getNameStringId();
                // read item.getStatus()
                itemGetStatus = item.getStatus();
            }
            // With a null item the lookup is skipped, since getString rejects resource id 0.
            itemName = item != null ? getRoot().getContext().getString(itemNameResId) : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setImageResource(this.iconImage, itemIconId);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, itemGetStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemName);
        }
        // Runs only after invalidateAll, which the constructor calls, so the listener is not
        // reattached on each setItem.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggle, null, mCheckedListener);
        }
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private HomeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[2],
                (Switch) bindings[1],
                (TextView) bindings[3]
        );

        this.iconImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toggle.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before
     * invalidateAll schedules the first pass.
     */
    private InverseBindingListener mCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.status
            //         is item.setStatus(status)
            boolean itemStatus = toggle.isChecked();
            // item != null
            boolean itemJavaLangObjectNull = false;
            // Reads the item at the moment the switch changes, so the write goes to whichever item
            // was most recently passed to setItem.
            Home.HomeItem item = HomeItemBinding.this.item;

            itemJavaLangObjectNull = (item) != (null);
            // With a null item the switch change is dropped; nothing here marks this binding dirty
            // after the write.
            if (itemJavaLangObjectNull) {


                item.setStatus(itemStatus);
            }
        }
    };

}
