/*
 * Binds the main activity layout, which has a root ConstraintLayout, a coordinator (slot 1) that
 * includes the app bar layout, a navigation view (slot 2) that includes the drawer layout, and
 * four ID'd views. mapBindings fills nine slots from the static tables. The private constructor
 * casts them, hands them to the superclass and registers the two includes. Change callbacks from
 * the includes set bits in mDirtyFlags; executeBindings clears it and runs both includes,
 * hasPendingBindings checks it and then the includes, and invalidateAll resets everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.uhooair.R;

public class MainActivityBinding  extends  ActivityMainBinding{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Includes are keyed by parent slot: app_bar_main sits inside slot 1 and lands in slot 4,
        // and drawer_nav_new sits inside slot 2 and lands in slot 5.
        sIncludes.setIncludes(1, new String[]{"app_bar_main"}, new int[]{4}, new int[]{R.layout.app_bar_main});
        sIncludes.setIncludes(2, new String[]{"drawer_nav_new"}, new int[]{5}, new int[]{R.layout.drawer_nav_new});
        sViewsWithIds = new SparseIntArray();
        // ID'd views take slots 3 and 6 to 8, the numbers left after the root, the two include
        // parents and the includes.
        sViewsWithIds.put(R.id.loader, 3);
        sViewsWithIds.put(R.id.drawer_layout, 6);
        sViewsWithIds.put(R.id.frame_container, 7);
        sViewsWithIds.put(R.id.bottom_navigation_main, 8);
    }

    /**
     * All bits are set at first; the constructor's invalidateAll replaces this with 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public MainActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 0 is the included binding cast to FragmentDeviceDetailBinding and field 1 is the
     * one cast to ToolbarBinding3; any other id is declined.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onDrawerNavChanged((FragmentDeviceDetailBinding)object, fieldId);
            case 1:
                return this.onAppBarChanged((ToolbarBinding3)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onDrawerNavChanged(FragmentDeviceDetailBinding contentDetail, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 2 only when the whole included binding changed; narrower changes are declined.
     */
    private boolean onAppBarChanged(ToolbarBinding3 navHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The same owner is pushed to both includes, so observers inside them follow this binding's
     * lifecycle.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.navHeader.setLifecycleOwner(lifecycleOwner);
        this.contentDetail.setLifecycleOwner(lifecycleOwner);
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.navHeader);
        executeBindingsOn(this.contentDetail);

    }

    /**
     * Pending work in this binding or in either include counts, checked in that order with
     * short-circuiting.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if(this.navHeader.hasPendingBindings()) {
            return true;
        } else {
            return this.contentDetail.hasPendingBindings();
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.navHeader.invalidateAll();
        this.contentDetail.invalidateAll();
        this.requestRebind();
    }

    private MainActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Casts follow the slot tables: 8 bottom navigation, 6 drawer, 5 and 4 the includes, 7
        // frame container, 3 loader, 2 navigation view and 1 coordinator. A layout view of another
        // type would throw ClassCastException here.
        super(bindingComponent, root, 2, (BottomNavigationView) bindings[8], (DrawerLayout) bindings[6], (FragmentDeviceDetailBinding) bindings[5], (FrameLayout) bindings[7], (View) bindings[3], (NavigationView) bindings[2], (ToolbarBinding3) bindings[4], (CoordinatorLayout) bindings[1]);
        this.setContainedBinding(this.contentDetail);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        // Like the root, the navigation view and the coordinator were mapped without an ID entry;
        // their tags are cleared after mapping.
        this.navigationView.setTag((Object) null);
        this.setContainedBinding(this.navHeader);
        this.coordinatorLayout.setTag((Object) null);
        this.setRootTag(root);
        // invalidateAll runs last because it calls into both includes, which must already be
        // registered.
        this.invalidateAll();
    }
}
