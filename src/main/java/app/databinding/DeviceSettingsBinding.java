/*
 * Binds a settings layout of twelve slots: the root at 0 and the container at slot 1, which
 * includes an opaque app bar (slot 10) and a loading view (slot 11). It also binds a content
 * layout at 2 and seven views found by id at slots 3 to 9. Two child bindings are nested,
 * appBarOpaque held here and appBarBinding from the superclass; lifecycle owner, pending checks,
 * invalidation and execution are forwarded to both. A LoadingBindingBase is the only observed
 * local field, and a change there sets bit 0x1. The pass that follows just clears the mask and
 * runs the two children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class DeviceSettingsBinding extends ScreenScaffoldBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    /**
     * The app bar include from slot 10 is held here rather than in the superclass, so this class
     * does the forwarding for it.
     */
    private final AppBarBindingBase appBarOpaque;
    private final LinearLayout contentLayout;

    private long mDirtyFlags = -1;

    static {
        // The includes are declared under slot 1, not the root, because they sit inside that
        // container.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
                1,
                new String[]{"app_bar_opaque", "view_loading"},
                new int[]{10, 11},
                new int[]{R.layout.app_bar_opaque, R.layout.view_loading}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_airteq, 3);
        sViewsWithIds.put(R.id.view_alexa, 4);
        sViewsWithIds.put(R.id.view_conrad, 5);
        sViewsWithIds.put(R.id.view_google_assistant, 6);
        sViewsWithIds.put(R.id.view_home_assistant, 7);
        sViewsWithIds.put(R.id.view_ifttt, 8);
        sViewsWithIds.put(R.id.view_mediola, 9);
    }

    public DeviceSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0 sets 0x1 and returns true; other ids leave the mask unchanged.
     */
    private boolean onChangeViewModel(LoadingBindingBase viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((LoadingBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.appBarOpaque.setLifecycleOwner(lifecycleOwner);
        this.appBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // No expression reads the mask, so it is only cleared before the two children run.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(appBarOpaque);
        ViewDataBinding.executeBindingsOn(appBarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarOpaque.hasPendingBindings()) {
            return true;
        }

        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so a pending 0x1 is replaced; both children are then invalidated
            // directly.
            mDirtyFlags = 0x2L;
        }
        appBarOpaque.invalidateAll();
        appBarBinding.invalidateAll();
        requestRebind();
    }

    private DeviceSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, matching the single case in onFieldChange. The views go in
        // the superclass's parameter order, with slot 11 first and slot 1 near the end.
        super(
                bindingComponent,
                root,
                1,
                (LoadingBindingBase) bindings[11],
                (View) bindings[3],
                (View) bindings[4],
                (View) bindings[5],
                (View) bindings[6],
                (View) bindings[7],
                (View) bindings[8],
                (CoordinatorLayout) bindings[1],
                (View) bindings[9]
        );

        setContainedBinding(appBarBinding);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appBarOpaque = (AppBarBindingBase) bindings[10];
        setContainedBinding(appBarOpaque);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        // coordinatorLayout is a superclass field filled by the call above; its lookup tag is
        // cleared here like those of the other containers.
        coordinatorLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
