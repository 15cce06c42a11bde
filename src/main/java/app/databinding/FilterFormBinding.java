package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.DeviceSearchViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base binding for the device search form. Its recent, building and device sections each have a
 * layout, a list and a title.
 */
public abstract class FilterFormBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextInputEditText searchInput;
    @NonNull
    public final AppCompatImageView searchIcon;
    @NonNull
    public final ConstraintLayout recentLayout;
    @NonNull
    public final ConstraintLayout defaultLayout;
    @NonNull
    public final ConstraintLayout buildingLayout;
    @NonNull
    public final ConstraintLayout deviceLayout;
    @NonNull
    public final RecyclerView recentList;
    @NonNull
    public final RecyclerView buildingList;
    @NonNull
    public final RecyclerView deviceList;
    @NonNull
    public final TextInputLayout searchLayout;
    @NonNull
    public final AppCompatTextView recentTitleText;
    @NonNull
    public final AppCompatTextView buildingTitleText;
    @NonNull
    public final AppCompatTextView deviceTitleText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final AppCompatTextView clearText;
    @NonNull
    public final AppCompatTextView noResultsText;
    @NonNull
    public final AppCompatTextView resultCountText;
    // variables
    @Nullable
    protected DeviceSearchViewModel viewModel;

    /**
     * Many arguments share a type: four ConstraintLayouts, three RecyclerViews and seven
     * AppCompatTextViews. The order must match exactly, or views get silently swapped.
     */
    protected FilterFormBinding(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final TextInputEditText searchInput
        , @NonNull final AppCompatImageView searchIcon
        , @NonNull final ConstraintLayout recentLayout
        , @NonNull final ConstraintLayout defaultLayout
        , @NonNull final ConstraintLayout buildingLayout
        , @NonNull final ConstraintLayout deviceLayout
        , @NonNull final RecyclerView recentList
        , @NonNull final RecyclerView buildingList
        , @NonNull final RecyclerView deviceList
        , @NonNull final TextInputLayout searchLayout
        , @NonNull final AppCompatTextView recentTitleText
        , @NonNull final AppCompatTextView buildingTitleText
        , @NonNull final AppCompatTextView deviceTitleText
        , @NonNull final TextView emptyText
        , @NonNull final AppCompatTextView hintText
        , @NonNull final AppCompatTextView clearText
        , @NonNull final AppCompatTextView noResultsText
        , @NonNull final AppCompatTextView resultCountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.recentLayout = recentLayout;
        this.defaultLayout = defaultLayout;
        this.buildingLayout = buildingLayout;
        this.deviceLayout = deviceLayout;
        this.recentList = recentList;
        this.buildingList = buildingList;
        this.deviceList = deviceList;
        this.searchLayout = searchLayout;
        this.recentTitleText = recentTitleText;
        this.buildingTitleText = buildingTitleText;
        this.deviceTitleText = deviceTitleText;
        this.emptyText = emptyText;
        this.hintText = hintText;
        this.clearText = clearText;
        this.noResultsText = noResultsText;
        this.resultCountText = resultCountText;
    }

    /**
     * The subclass stores the view model and triggers a rebind. Null clears it.
     */
    public abstract void setViewModel(@Nullable DeviceSearchViewModel viewModel);
    @Nullable
    public DeviceSearchViewModel getViewModel() {
        // This returns the last model set, or null if none has been set yet.
        return viewModel;
    }

}
