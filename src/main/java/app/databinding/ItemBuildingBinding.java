/*
 * Represents a building list item layout. It keeps the item's views, including a pie chart and a
 * nested RecyclerView, in public final fields, and keeps the current Building in mBuilding.
 * Concrete subclasses implement setBuilding, and getBuilding returns whatever is stored. The
 * static inflate methods build the binding straight from the item_building layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevik.air.data.remote.models.Building;

public abstract class ItemBuildingBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected Building mBuilding;

    /**
     * Eleven views arrive already resolved. Several share the AppCompatTextView type, so the
     * subclass argument order alone decides which text view lands in which field.
     */
    protected ItemBuildingBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.Barrier barrierLabels
        , androidx.appcompat.widget.AppCompatImageView imgStatus
        , androidx.constraintlayout.widget.ConstraintLayout layoutPie
        , com.github.mikephil.charting.charts.PieChart pieChart
        , androidx.recyclerview.widget.RecyclerView recyclerValues
        , androidx.appcompat.widget.AppCompatTextView textName
        , androidx.appcompat.widget.AppCompatTextView textAddress
        , androidx.appcompat.widget.AppCompatTextView textLevel
        , androidx.appcompat.widget.AppCompatTextView txtTotalPercentage
        , androidx.appcompat.widget.AppCompatTextView textMax
        , androidx.appcompat.widget.AppCompatTextView txtUnit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barrierLabels = barrierLabels;
        this.imgStatus = imgStatus;
        this.layoutPie = layoutPie;
        this.pieChart = pieChart;
        this.recyclerValues = recyclerValues;
        this.textName = textName;
        this.textAddress = textAddress;
        this.textLevel = textLevel;
        this.txtTotalPercentage = txtTotalPercentage;
        this.textMax = textMax;
        this.txtUnit = txtUnit;
    }
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrierLabels;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgStatus;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutPie;
    @NonNull
    public final com.github.mikephil.charting.charts.PieChart pieChart;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerValues;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textAddress;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textLevel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtTotalPercentage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textMax;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtUnit;

    /**
     * Only declared here. The subclass decides how a new Building is stored and applied to the
     * views.
     */
    public abstract void setBuilding(@Nullable com.ixlevik.air.data.remote.models.Building Building);

    @Nullable
    public Building getBuilding() {
        return mBuilding;
    }

    @NonNull
    public static ItemBuildingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent from DataBindingUtil, which is null
        // unless one has been installed app-wide.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBuildingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the new item is added to root. With false, root only supplies
        // layout parameters and may be null. The cast holds only while item_building maps to a
        // binding class that extends ItemBuildingBinding; otherwise it throws ClassCastException.
        return (ItemBuildingBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.uhooair.R.layout.item_building, root, attachToRoot, bindingComponent);
    }
}
