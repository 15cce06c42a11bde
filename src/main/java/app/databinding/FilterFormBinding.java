/*
 * Holds the views of a device search form and the DeviceSearchViewModel behind it. Its fields
 * cover a text input inside a TextInputLayout, four ConstraintLayout sections, three RecyclerViews
 * and a set of labels and action texts. A concrete subclass supplies the views through the
 * protected constructor and implements setViewModel. getViewModel reads back the stored field.
 */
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

public abstract class FilterFormBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextInputEditText editSearch;
    @NonNull
    public final AppCompatImageView imgDefault;
    @NonNull
    public final ConstraintLayout layoutRecent;
    @NonNull
    public final ConstraintLayout layoutDefault;
    @NonNull
    public final ConstraintLayout layoutBuildings;
    @NonNull
    public final ConstraintLayout layoutDevices;
    @NonNull
    public final RecyclerView recyclerBuildings;
    @NonNull
    public final RecyclerView recyclerDevices;
    @NonNull
    public final RecyclerView recyclerRecent;
    @NonNull
    public final TextInputLayout tilSearch;
    @NonNull
    public final AppCompatTextView txtBuildings;
    @NonNull
    public final AppCompatTextView txtMoreBuildings;
    @NonNull
    public final AppCompatTextView txtClearSearch;
    /**
     * Typed as a plain TextView, unlike the other txt fields, which are AppCompatTextView.
     */
    @NonNull
    public final TextView txtResetSearch;
    @NonNull
    public final AppCompatTextView txtDevices;
    @NonNull
    public final AppCompatTextView txtMoreDevices;
    @NonNull
    public final AppCompatTextView txtRecent;
    @NonNull
    public final AppCompatTextView txtSearchHint;
    // variables
    @Nullable
    protected DeviceSearchViewModel viewModel;

    /**
     * Eighteen views are stored unchanged. Many parameters share a type: four ConstraintLayouts,
     * three RecyclerViews and seven AppCompatTextViews. Only the subclass's argument order keeps
     * each view in its field.
     */
    protected FilterFormBinding(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final TextInputEditText editSearch
        , @NonNull final AppCompatImageView imgDefault
        , @NonNull final ConstraintLayout layoutRecent
        , @NonNull final ConstraintLayout layoutDefault
        , @NonNull final ConstraintLayout layoutBuildings
        , @NonNull final ConstraintLayout layoutDevices
        , @NonNull final RecyclerView recyclerBuildings
        , @NonNull final RecyclerView recyclerDevices
        , @NonNull final RecyclerView recyclerRecent
        , @NonNull final TextInputLayout tilSearch
        , @NonNull final AppCompatTextView txtBuildings
        , @NonNull final AppCompatTextView txtMoreBuildings
        , @NonNull final AppCompatTextView txtClearSearch
        , @NonNull final TextView txtResetSearch
        , @NonNull final AppCompatTextView txtDevices
        , @NonNull final AppCompatTextView txtMoreDevices
        , @NonNull final AppCompatTextView txtRecent
        , @NonNull final AppCompatTextView txtSearchHint
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editSearch = editSearch;
        this.imgDefault = imgDefault;
        this.layoutRecent = layoutRecent;
        this.layoutDefault = layoutDefault;
        this.layoutBuildings = layoutBuildings;
        this.layoutDevices = layoutDevices;
        this.recyclerBuildings = recyclerBuildings;
        this.recyclerDevices = recyclerDevices;
        this.recyclerRecent = recyclerRecent;
        this.tilSearch = tilSearch;
        this.txtBuildings = txtBuildings;
        this.txtMoreBuildings = txtMoreBuildings;
        this.txtClearSearch = txtClearSearch;
        this.txtResetSearch = txtResetSearch;
        this.txtDevices = txtDevices;
        this.txtMoreDevices = txtMoreDevices;
        this.txtRecent = txtRecent;
        this.txtSearchHint = txtSearchHint;
    }

    /**
     * Abstract, so the subclass decides how the value reaches the layout.
     */
    public abstract void setViewModel(@Nullable DeviceSearchViewModel viewModel);
    /**
     * Reads the protected field directly; it is null until a subclass assigns it.
     */
    @Nullable
    public DeviceSearchViewModel getViewModel() {
        return viewModel;
    }

}
