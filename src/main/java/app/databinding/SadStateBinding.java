/*
 * Binds a layout with a toolbar, an image, text views and a cancel button by finding them once and
 * passing them to the superclass; nothing is observed or bound afterwards, so the dirty flag only
 * records whether a rebind pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class SadStateBinding extends ToolbarBinding2 {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is the root layout and slots 1 to 8 are views found by id; with no included layouts
     * the includes table stays null.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.img_sad, 2);
        viewsWithIds.put(R.id.txt_title, 3);
        viewsWithIds.put(R.id.txt_desc, 4);
        viewsWithIds.put(R.id.txt_points, 5);
        viewsWithIds.put(R.id.txt_footer_desc, 6);
        viewsWithIds.put(R.id.view_space, 7);
        viewsWithIds.put(R.id.btn_cancel, 8);
    }

    public SadStateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    private SadStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero locally observed fields, so no field listeners are registered by this binding.
        super(bindingComponent, root, 0,
                (Button) bindings[8], (ImageView) bindings[2], (Toolbar) bindings[1], (TextView) bindings[4], (TextView) bindings[6],
                (TextView) bindings[5], (TextView) bindings[3], (View) bindings[7]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks a full rebind; executeBindings clears it without touching any
            // view.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
