/*
 * Fills the PartnerDetailsBinding fields from the partner details layout, and joins the layout's
 * two included bindings into its own rebind cycle. The public constructor has mapBindings fill an
 * 18-slot array. The slots are the CoordinatorLayout root at 0, an inner ConstraintLayout at 1,
 * the app bar and loading includes at 2 and 3, and the id-mapped views at 4 to 17. The private
 * constructor casts those slots, registers both includes as contained bindings and schedules a
 * first pass. The lifecycle owner, invalidation, pending checks and binding passes are all passed
 * on to both includes. A change in the loading binding sets bit 0 of mDirtyFlags.
 */
package app.databinding;

import android.view.View;

import com.uhooair.R;

public class PartnerDetailsBindingImpl extends PartnerDetailsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The argument 18 is the total slot count, matching the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The app_bar_opaque layout is included in the view at slot 0 and its binding goes into
        // slot 2.
        sIncludes.setIncludes(0, new String[] {"app_bar_opaque"}, new int[] {2}, new int[] {R.layout.app_bar_opaque});
        // The view_loading layout is included in the view at slot 1, the inner ConstraintLayout,
        // and its binding goes into slot 3.
        sIncludes.setIncludes(1, new String[]{"view_loading"}, new int[]{3}, new int[]{R.layout.view_loading});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-mapped views use slots 4 to 17, after the root, the container and the two includes.
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.img_partner_logo, 5);
        sViewsWithIds.put(R.id.txt_partner_name, 6);
        sViewsWithIds.put(R.id.txt_partner_location, 7);
        sViewsWithIds.put(R.id.txt_partner_description, 8);
        sViewsWithIds.put(R.id.btn_partner_email, 9);
        sViewsWithIds.put(R.id.btn_partner_website, 10);
        sViewsWithIds.put(R.id.lbl_devices, 11);
        sViewsWithIds.put(R.id.recyclerView_partner_devices, 12);
        sViewsWithIds.put(R.id.view_add_device, 13);
        sViewsWithIds.put(R.id.btn_partner_add_device, 14);
        sViewsWithIds.put(R.id.view_share_or_cancel, 15);
        sViewsWithIds.put(R.id.btn_share_or_cancel, 16);
        sViewsWithIds.put(R.id.txt_footer, 17);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    private final AppBarBindingBase appBarOpaque;

    public PartnerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Both here and in sIncludes the count is 18; a smaller count would leave no room for slot
        // 17, txt_footer.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PartnerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: slot 0 is the included loading binding, which
        // onFieldChange watches.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.andrognito.kerningview.KerningTextView) bindings[11]
            , (LoadingBindingBase) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (com.ixlevik.air.app.widget.ExpandableTextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[15]
            );
        // This registers the loading binding as a child, so its changes and rebinds follow this
        // binding.
        setContainedBinding(this.viewLoading);
        // The app bar binding is kept only here because the base class has no field for it; it is
        // registered the same way.
        this.appBarOpaque = (AppBarBindingBase) bindings[2];
        setContainedBinding(this.appBarOpaque);
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootContainer.setTag(null);
        // Both root and container tags are cleared before setRootTag links the root view to this
        // binding.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with the full-rebind bit and invalidates both
        // includes.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner, so any lifecycle-aware values in them start
        // and stop with this screen.
        this.appBarOpaque.setLifecycleOwner(lifecycleOwner);
        this.viewLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 (0x2) marks a full rebind; bit 0 stays for changes reported by the loading
            // binding.
            mDirtyFlags = 0x2L;
        }
        // The includes are invalidated before requestRebind, so the pass that follows also finds
        // them dirty.
        appBarOpaque.invalidateAll();
        viewLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // A pending change in either include counts as pending here, even when this binding's own
        // flags are 0.
        if (appBarOpaque.hasPendingBindings()) {
            return true;
        }
        if (viewLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading binding, is observed; any other id returns false and
        // asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewLoading((LoadingBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewLoading(LoadingBindingBase ViewLoading, int fieldId) {
        // Only field id 0 is handled; it sets bit 0, so flags go from 0 to 0x1, and returning true
        // lets the base class schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                            mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the children run, so a change reported
            // while they run sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // This has no expressions of its own, so a pass just runs whatever bindings are pending in
        // the app bar and then in the loading include.
        androidx.databinding.ViewDataBinding.executeBindingsOn(appBarOpaque);
        androidx.databinding.ViewDataBinding.executeBindingsOn(viewLoading);
    }
    // bit 0: viewLoading changed; bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
