/*
 * Binds the device-sharing screen: an opaque app bar include, a loading include and a device-share
 * item include around owner, share-with and partner sections with their lists and empty views. It
 * has no variables. mapBindings fills a seventeen-slot array from three include groups and eleven
 * id-tagged views. Slot 0 is passed up as coordinatorRoot, while slots 1 and 2 are kept here as
 * mboundView0 and mboundView2. A dirty-flag word under the instance lock is set by invalidateAll
 * and the two change handlers. hasPendingBindings, invalidateAll, setLifecycleOwner and
 * executeBindings each also reach appBarBinding, includeToolbar and includeHeader.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ShareDeviceBinding extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;

    // 0x1: loading include changed, 0x2: device share include changed, 0x4: full rebind
    private long mDirtyFlags = -1L;
    static {
        // Include groups are keyed by parent slot. The app bar sits under slot 0, the loading view
        // under slot 1 and the share item under slot 2, and they land at slots 3, 5 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_opaque"},
            new int[] {3},
            new int[] {com.uhooair.R.layout.app_bar_opaque});
        sIncludes.setIncludes(1, 
            new String[] {"view_loading"},
            new int[] {5},
            new int[] {com.uhooair.R.layout.view_loading});
        sIncludes.setIncludes(2, 
            new String[] {"item_device_share"},
            new int[] {4},
            new int[] {com.uhooair.R.layout.item_device_share});
        sViewsWithIds = new SparseIntArray();
        // Id-tagged views take slots 6 through 16, so the highest slot plus one gives the array
        // size of 17 used above and in mapBindings.
        sViewsWithIds.put(com.uhooair.R.id.nest_scroller, 6);
        sViewsWithIds.put(com.uhooair.R.id.lbl_owner, 7);
        sViewsWithIds.put(com.uhooair.R.id.lbl_share_with, 8);
        sViewsWithIds.put(com.uhooair.R.id.recycler_sharing, 9);
        sViewsWithIds.put(com.uhooair.R.id.view_empty, 10);
        sViewsWithIds.put(com.uhooair.R.id.btn_add_share, 11);
        sViewsWithIds.put(com.uhooair.R.id.lbl_partners, 12);
        sViewsWithIds.put(com.uhooair.R.id.view_empty_partners, 13);
        sViewsWithIds.put(com.uhooair.R.id.view_empty_partners_title, 14);
        sViewsWithIds.put(com.uhooair.R.id.view_empty_partners_desc, 15);
        sViewsWithIds.put(com.uhooair.R.id.recycler_partners, 16);
    }
    @NonNull
    private final AppBarBindingBase appBarBinding;

    public ShareDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ShareDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // There are two observable local fields; onFieldChange numbers the loading include 0 and
        // the share item 1.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[11]
            , (com.andrognito.kerningview.KerningTextView) bindings[7]
            , (com.andrognito.kerningview.KerningTextView) bindings[12]
            , (com.andrognito.kerningview.KerningTextView) bindings[8]
            , (LoadingBindingBase) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (SummaryItemBinding) bindings[4]
            );
        setContainedBinding(this.includeHeader);
        // The app bar include is not a base-class field, so this class keeps and links it itself.
        this.appBarBinding = (AppBarBindingBase) bindings[3];
        setContainedBinding(this.appBarBinding);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[1];
        // Slots 1 and 2 are the parents of the loading and share includes, and their mapping tags
        // are cleared just like the root's.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.coordinatorRoot.setTag(null);
        setContainedBinding(this.includeToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first under the lock, then each contained binding outside it; any
        // one of them pending makes the whole screen pending.
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This equals 0x4, the full-rebind bit, and it replaces any partial bits already
                // set.
                mDirtyFlags = 4L;
        }
        appBarBinding.invalidateAll();
        includeToolbar.invalidateAll();
        includeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBarBinding.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
        includeHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingState((LoadingBindingBase) object, fieldId);
            case 1 :
                // The share-item include is typed as SummaryItemBinding here, which matches the
                // cast used for slot 4 in the constructor.
                return onChangeDeviceShare((SummaryItemBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChangeLoadingState(LoadingBindingBase LoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceShare(SummaryItemBinding DeviceShare, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the contained bindings run, so changes raised during
            // the pass are kept for the next one.
            mDirtyFlags = 0;
        }
        // The contained bindings always run in a fixed order: the app bar, then includeToolbar,
        // then includeHeader.
        ViewDataBinding.executeBindingsOn(appBarBinding);
        ViewDataBinding.executeBindingsOn(includeToolbar);
        ViewDataBinding.executeBindingsOn(includeHeader);
    }
}
