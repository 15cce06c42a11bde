/*
 * Binds a layout whose root ConstraintLayout and one nested ConstraintLayout each pull in two
 * included layouts, and treats those four includes as child bindings. Construction maps six view
 * slots, hands the children and the root to the base class, registers the children and calls
 * invalidateAll(). invalidateAll() marks this binding dirty, invalidates every child and schedules
 * a rebind. A change reported by a child sets one bit in dirtyFlags. executeBindings() clears the
 * bits and runs each child's pending bindings, so this binding writes no view values of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.settings.SettingsViewModel;
import com.uhooair.R;

public class AppBarAlertsBinding extends BaseSensorsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // There are six slots: the root at 0, the nested layout at 1 and the four includes at 2 to
        // 5. The tag names tell mapBindings which include file fills each slot.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0
                , new String[] {"app_bar_opaque", "view_loading"}
                , new int[] {2, 5}
                , new int[] {R.layout.app_bar_opaque
                , R.layout.view_loading});
        // This pair is included inside slot 1 rather than the root, so mapBindings finds them
        // while walking that nested layout.
        includes.setIncludes(1
                , new String[] {"menu_alerts_premium", "menu_alerts_normal"}
                , new int[] {3, 4}
                , new int[] {R.layout.menu_alerts_premium
                , R.layout.menu_alerts_normal});
        viewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending until the first
     * executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    public AppBarAlertsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private AppBarAlertsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed up is the count of observed local fields and matches the four cases in
        // onFieldChange. The include slots are cast in the order 4, 3, 2, 5 to fit the base
        // constructor's parameter types.
        super(bindingComponent, root, 4
                , (EndlessListBinding) bindings[4], (ChartSettingsBinding) bindings[3]
                , (AppBarBindingBase) bindings[2], (LoadingBindingBase) bindings[5]
                , (ConstraintLayout) bindings[0]);
        // Registering each child lets its own pending work show up through hasPendingBindings() and its execution
        // be driven from executeBindings().
        setContainedBinding(this.sensorCard);
        setContainedBinding(this.sensorStatus);
        setContainedBinding(this.sensorGraph);
        setContainedBinding(this.sensorItem);
        this.rootLayout = (ConstraintLayout) bindings[1];
        // Both views were found through their binding tags. The tags are cleared once the views
        // are captured.
        this.rootLayout.setTag(null);
        this.layoutRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's own bits. The child checks run outside it and stop
        // at the first child that has pending work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (sensorGraph.hasPendingBindings()) {
            return true;
        }
        if (sensorStatus.hasPendingBindings()) {
            return true;
        }
        if (sensorCard.hasPendingBindings()) {
            return true;
        }
        if (sensorItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 sits above the four child-change bits 0x1 to 0x8, so a full invalidation is
            // kept apart from any single child change.
            dirtyFlags = 0x20L;
        }
        this.sensorGraph.invalidateAll();
        this.sensorStatus.invalidateAll();
        this.sensorCard.invalidateAll();
        this.sensorItem.invalidateAll();
        // The children are invalidated before the rebind is requested, so the coming pass finds
        // all of them dirty.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 map to bits 0x1 to 0x8. Any other id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarState((AppBarBindingBase) object, fieldId);
            case 1 :
                return onChangeLoadingState((LoadingBindingBase) object, fieldId);
            case 2 :
                return onChangeMenuPremiumState((ChartSettingsBinding) object, fieldId);
            case 3 :
                return onChangeMenuNormalState((EndlessListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarState(AppBarBindingBase AppBarState, int fieldId) {
        // Only field id 0, the whole-object change, marks the binding dirty. Any other field id
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingState(LoadingBindingBase LoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuPremiumState(ChartSettingsBinding MenuPremiumState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuNormalState(EndlessListBinding MenuNormalState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Every child gets the same owner, so LiveData observed inside the included layouts
        // follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.sensorGraph.setLifecycleOwner(lifecycleOwner);
        this.sensorStatus.setLifecycleOwner(lifecycleOwner);
        this.sensorCard.setLifecycleOwner(lifecycleOwner);
        this.sensorItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        // This only stores the model. It sets no dirty bit and requests no rebind, and
        // executeBindings() reads nothing from it.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared without being tested, so any pending change leads to the same
            // pass over all four children.
            this.dirtyFlags = 0;
        }

        ViewDataBinding.executeBindingsOn(this.sensorGraph);
        ViewDataBinding.executeBindingsOn(this.sensorStatus);
        ViewDataBinding.executeBindingsOn(this.sensorCard);
        ViewDataBinding.executeBindingsOn(this.sensorItem);
    }

}
