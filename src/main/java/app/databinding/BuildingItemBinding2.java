/*
 * Binds a building into a card row with two text views and an image view found by id. setBuilding
 * stores the building, sets bit 0x1 and requests a rebind. executeBindings clears the flags and,
 * when bit 0x1 or the invalidate bit 0x2 is set, reads the address and name and writes them into
 * the two text views. The image view receives no value from this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.uhooair.R;

public class BuildingItemBinding2 extends BuildingItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image has no binding tag, so mapBindings locates it by id and stores it at slot 3.
        sViewsWithIds.put(R.id.img_device, 3);
    }
    // views
    private final androidx.cardview.widget.CardView mRootLayout;

    public BuildingItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BuildingItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the building is stored but never observed for changes.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mRootLayout = (androidx.cardview.widget.CardView) bindings[0];
        this.mRootLayout.setTag(null);
        this.txtName.setTag(null);
        this.txtAddress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void setBuilding(com.ixlevik.air.data.remote.models.Building Building) {
        this.building = Building;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Callbacks are told of property id 4 before the rebind is queued.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied under the lock and cleared, so a setBuilding call during the
            // pass schedules a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String buildingAddress = null;
        com.ixlevik.air.data.remote.models.Building Building = this.building;
        java.lang.String buildingBuildingName = null;

        // Example: after setBuilding(b), the flags 0x1 & 0x3 are nonzero, so both getters on b
        // run; with a null building both strings stay null and the text views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Building != null) {
                    // read Building.address
                    buildingAddress = Building.getAddress();
                    // read Building.buildingName
                    buildingBuildingName = Building.getBuildingName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, buildingAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAddress, buildingBuildingName);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until a pass clears the flags; there are no contained bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones start value with the single invalidate bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): building
        flag 1 (0x2L): null
    flag mapping end*/
}
