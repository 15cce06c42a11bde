/*
 * Binds a dialog layout with a toolbar, a logo image, two texts and two buttons, none of which has
 * a binding expression or an include. mapBindings fills seven slots, and the private constructor
 * passes six views up and clears the root's tag. Flag handling reduces to a single bit, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uhooair.R;

public class PremiumOnboardingBindingImpl extends  ToolbarDialogBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;


    static {
        // There are no included layouts, so mapBindings gets null and the slots come only from the
        // root and viewIdMap.
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.img_premium_logo, 2);
        viewIdMap.put(R.id.txt_premium_title, 3);
        viewIdMap.put(R.id.txt_premium_desc, 4);
        viewIdMap.put(R.id.btn_premium_set_up_later, 5);
        viewIdMap.put(R.id.btn_premium_get_started, 6);
    }


    private long dirtyFlags = -1;


    private final ConstraintLayout rootLayout;

    public PremiumOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 7 slots: the root in slot 0 and the ids in slots 1 to 6.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewIdMap));
    }


    private PremiumOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so this binding registers no child changes and onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (Button) bindings[5]
                , (AppCompatImageView) bindings[2]
                , (Toolbar) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit: hasPendingBindings is true from here until the next executeBindings.
            dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; there is nothing to write to the views.
            dirtyFlags = 0;
        }
    }

}
