/*
 * Binds a properties layout holding a tab layout and a pager that can toggle swiping, both found
 * by id and passed to the PropertyDetailsModalBinding base. Nothing is bound or observed, so a
 * binding pass only clears the dirty mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class PropertiesBinding extends PropertyDetailsModalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_properties, 1);
        // Root in slot 0, tabs in slot 1 and pager in slot 2, so three slots are mapped.
        sViewsWithIds.put(R.id.pager_properties, 2);
    }

    public PropertiesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PropertiesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the pager (slot 2) before the tabs (slot 1).
        super(bindingComponent, root, 0
            , (com.ixlevik.air.app.widget.ToggleSwipeViewPager) bindings[2], (com.google.android.material.tabs.TabLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

@Override
public void invalidateAll() {
    synchronized(this) {
            // The single full-rebind bit. executeBindings clears it without reading it.
            dirtyFlags = 0x1L;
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
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

@Override
protected void executeBindings() {
        // No expressions to evaluate. Clearing the mask lets hasPendingBindings report false
        // afterwards.
        synchronized(this) {
                this.dirtyFlags = 0;
        }
}
}
