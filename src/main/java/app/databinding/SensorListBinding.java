/*
 * Binds a list screen with a header, toolbar, tabs, two recycler views, a refresh layout and a
 * no-device text, plus an included no-results layout held as a child binding. Nine slots are
 * mapped; the constructor passes them to the parent in its argument order, registers the child as
 * contained and invalidates both. Passes clear this binding's bits and run the child's pending
 * work; pending state and invalidation both reach the child, and the lifecycle owner is forwarded
 * to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.uhooair.R;

public class SensorListBinding extends MainListBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayoutCompat rootLayout;
    /**
     * Starts as -1 with every bit set, so a pass is pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(9);
        // The root in slot 0 includes view_filter_no_results, whose binding, typed as
        // ButtonTextBinding, fills slot 1.
        includes.setIncludes(0, new String[] { "view_filter_no_results" }, new int[] { 1 }, new int[] { R.layout.view_filter_no_results });
        viewsWithIds = new SparseIntArray();
        // Ids take slots 2 to 8, giving nine slots counting the root and the include.
        viewsWithIds.put(R.id.layout_header, 2);
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.tabLayout, 4);
        viewsWithIds.put(R.id.recycler_sensors, 5);
        viewsWithIds.put(R.id.txt_no_device, 6);
        viewsWithIds.put(R.id.refresh_layout, 7);
        viewsWithIds.put(R.id.recycler_main, 8);
    }

    public SensorListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private SensorListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares the included binding as the single observed local field, reported to
        // onFieldChange as local id 0.
        super(bindingComponent, root, 1, (LinearLayoutCompat)bindings[2], (ButtonTextBinding)bindings[1], (RecyclerView)bindings[8], (RecyclerView)bindings[5], (TwinklingRefreshLayout)bindings[7], (TabLayout)bindings[4], (Toolbar)bindings[3], (TextView)bindings[6]);
        this.rootLayout = (LinearLayoutCompat)bindings[0];
        this.rootLayout.setTag(null);
        // Makes this binding the container of buttonText, so the child's changes rebind through
        // here.
        this.setContainedBinding(this.buttonText);
        // Stores this binding as the root's tag.
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeNoResults(ButtonTextBinding noResults, int fieldId) {
        // Only field id 0 sets bit 1; other ids are rejected and change nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeNoResults((ButtonTextBinding)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same owner so its observers share this screen's lifecycle.
        this.buttonText.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the child's pending bindings within this pass, after this binding's own flags are
        // cleared.
        ViewDataBinding.executeBindingsOn(this.buttonText);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when this binding's own flags are 0; pending work in the child still counts
        // as pending here.
        if (this.buttonText.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2, invalidates the child, then requests one rebind covering both.
            this.dirtyFlags = 2L;
        }
        this.buttonText.invalidateAll();
        this.requestRebind();
    }

}
