/*
 * Binds a Building object to a card layout: the name and address text views get the building's
 * values, and the address view is shown only when the address is not empty. The constructor looks
 * up the views once through mapBindings. setBuilding stores the object and sets dirty bit 0x1,
 * while invalidateAll sets 0x2. executeBindings then takes and clears that mask under the object
 * lock and, when either bit is set, pushes the values to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.ui.state.BindingAdapters;
import com.ixlevik.air.data.remote.models.Building;
import com.uhooair.R;

public class BuildingPropertiesBinding extends ItemBuildingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view that has no binding expression to its slot in the bindings array; slots 0
        // to 2 hold the root and the two text views that are bound, so these start at 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_status, 3);
        sViewsWithIds.put(R.id.layout_pie, 4);
        sViewsWithIds.put(R.id.txt_total_percentage, 5);
        sViewsWithIds.put(R.id.pieChart, 6);
        sViewsWithIds.put(R.id.txt_total_percentage_rounded, 7);
        sViewsWithIds.put(R.id.txt_unit, 8);
        sViewsWithIds.put(R.id.txt_building_properties, 9);
        sViewsWithIds.put(R.id.barrier, 10);
        sViewsWithIds.put(R.id.recycler_values, 11);
    }
    // views
    @NonNull
    private final CardView cardView;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public BuildingPropertiesBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the number of binding slots, the highest index used (11) plus one.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BuildingPropertiesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.github.mikephil.charting.charts.PieChart) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.cardView = (CardView) bindings[0];
        // These views carried tags only so mapBindings could find them, so the tags are cleared
        // once the views are stored in fields.
        this.cardView.setTag(null);
        this.textAddress.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the views are filled even if setBuilding is never called;
        // with no building, both texts are cleared.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit; executeBindings tests mask 0x3, so this alone makes it
            // rebind every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setBuilding(@Nullable Building Building) {
        // The field is written before the dirty bit is set, so a pass that sees the bit also sees
        // the new building.
        this.mBuilding = Building;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 5 is the binding id of the building variable; observers of this binding are told that it
        // changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observable fields, so no field change can dirty it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask under the lock means a setter that runs during this
            // pass sets a fresh bit and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Building building = mBuilding;
        java.lang.String buildingAddress = null;
        boolean buildingAddressIsEmpty = false;
        java.lang.String buildingBuildingName = null;
        boolean buildingAddressIsEmptyNotOperator = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null building leaves both strings null, which clears the name and address
                // texts.
                if (building != null) {
                    // read building.address
                    buildingAddress = building.getAddress();
                    // read building.buildingName
                    buildingBuildingName = building.getBuildingName();
                }


                // With a null address isEmpty stays false, so the address view stays visible with
                // no text. For example, "" gives isEmpty true and hides the view, while null or
                // "Main St 1" keeps it shown.
                if (buildingAddress != null) {
                    // read building.address.isEmpty()
                    buildingAddressIsEmpty = buildingAddress.isEmpty();
                }


                // read !building.address.isEmpty()
                buildingAddressIsEmptyNotOperator = !buildingAddressIsEmpty;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setViewVisible(this.textAddress, buildingAddressIsEmptyNotOperator);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAddress, buildingAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, buildingBuildingName);
        }
    }
}
