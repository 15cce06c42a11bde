/*
 * Binds a no-data dialog laid out in a ScrollView. The constructor maps ten slots, the scrolling
 * root plus nine views keyed by id, and passes them to the ScrollDialogBinding base. There are no
 * binding expressions, so executeBindings only clears the flags. invalidateAll sets bit 1 and
 * schedules that pass, which leaves every view as inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class NoDataBinding extends ScrollDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; only bit 1 is ever set after construction.
     */
    private long mDirtyFlags = -1L;

    /**
     * No fields are observed (local field count 0), so this always returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the pending state; there is nothing to write into the views.
     */
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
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

    public NoDataBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 is the ScrollView root, and 1 to 9 are assigned by sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private NoDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order. The two buttons come first from slots 8
        // and 9, then the image from slot 2, the scroll root from slot 0, and the text container
        // from slot 1, followed by the description, three item texts and the title.
        super(bindingComponent, root, 0, (Button)bindings[8], (Button)bindings[9], (AppCompatImageView)bindings[2], (ScrollView)bindings[0], (ConstraintLayout)bindings[1], (TextView)bindings[4], (AppCompatTextView)bindings[5], (AppCompatTextView)bindings[6], (AppCompatTextView)bindings[7], (TextView)bindings[3]);
        this.mDirtyFlags = -1L;
        // Clears the root's mapping tag; setRootTag then associates this binding with the view
        // passed in.
        this.contentScroll.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        // Slot 1 is the texts container that holds slots 3 to 7 in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_noData_texts, 1);
        sViewsWithIds.put(R.id.img_noData, 2);
        sViewsWithIds.put(R.id.txt_noData_title, 3);
        sViewsWithIds.put(R.id.txt_noData_desc, 4);
        sViewsWithIds.put(R.id.txt_noData_item1, 5);
        sViewsWithIds.put(R.id.txt_noData_item2, 6);
        sViewsWithIds.put(R.id.txt_noData_item3, 7);
        sViewsWithIds.put(R.id.btn_contact_support, 8);
        sViewsWithIds.put(R.id.btn_setup_device, 9);
    }
}
