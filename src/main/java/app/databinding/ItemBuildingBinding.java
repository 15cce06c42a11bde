package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevik.air.data.remote.models.Building;

/**
 * Building item views, bound to a Building variable.
 */
public abstract class ItemBuildingBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected Building mBuilding;

    protected ItemBuildingBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.Barrier barrierLabels
        , androidx.appcompat.widget.AppCompatImageView imageIcon
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , com.github.mikephil.charting.charts.PieChart chartPie
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatTextView textName
        , androidx.appcompat.widget.AppCompatTextView textAddress
        , androidx.appcompat.widget.AppCompatTextView textLevel
        , androidx.appcompat.widget.AppCompatTextView textScore
        , androidx.appcompat.widget.AppCompatTextView textMax
        , androidx.appcompat.widget.AppCompatTextView textUnit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barrierLabels = barrierLabels;
        this.imageIcon = imageIcon;
        this.layoutRoot = layoutRoot;
        this.chartPie = chartPie;
        this.recyclerView = recyclerView;
        this.textName = textName;
        this.textAddress = textAddress;
        this.textLevel = textLevel;
        this.textScore = textScore;
        this.textMax = textMax;
        this.textUnit = textUnit;
    }
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrierLabels;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    public final com.github.mikephil.charting.charts.PieChart chartPie;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textAddress;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textLevel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textScore;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textMax;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textUnit;

    /**
     * Subclasses store the building and schedule a rebind. Null is allowed.
     */
    public abstract void setBuilding(@Nullable com.ixlevik.air.data.remote.models.Building Building);

    @NonNull
    public static ItemBuildingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but its result goes unused. The call below passes null
        // instead.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ItemBuildingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the item_building layout. The cast holds only if that layout produces this
        // binding type.
        return (ItemBuildingBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.uhooair.R.layout.item_building, root, attachToRoot, bindingComponent);
    }
}
