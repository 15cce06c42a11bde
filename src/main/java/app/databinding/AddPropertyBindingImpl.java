/*
 * Connects an add-property layout to a HomeViewModel: the add button calls the model's save on
 * click, and an included loading layout is kept in step with this binding. State flows through
 * mDirtyFlags. setViewModel, invalidateAll and changes in the loading binding set bits, and
 * executeBindings reads and clears them under a lock. It rewires the button only when the model or
 * everything has changed. The lifecycle owner, pending-binding checks and invalidation are each
 * forwarded to the included loading binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.kerningview.KerningTextView;
import com.uhooair.R;

import app.home.ui.HomeViewModel;

public class AddPropertyBindingImpl extends AddHomePropertiesBindingBase  {

    /**
     * Slot 0, the root, contains one included layout, view_loading, which is placed at index 2 of
     * a 10-entry bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids to indices 3 to 9 of the bindings array; indices 0, 1 and 2 are filled from
     * the root, a tagged button and the included loading layout.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(0, new String[] {"view_loading"},
                new int[] {2},
                new int[] {R.layout.view_loading});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.scroll_add_prop_main, 3);
        VIEWS_WITH_IDS.put(R.id.lbl_occupants, 4);
        VIEWS_WITH_IDS.put(R.id.img_info_occupants, 5);
        VIEWS_WITH_IDS.put(R.id.rvOccupants, 6);
        VIEWS_WITH_IDS.put(R.id.lbl_health_concerns, 7);
        VIEWS_WITH_IDS.put(R.id.img_info_health_concerns, 8);
        VIEWS_WITH_IDS.put(R.id.rvConcerns, 9);
    }

    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * Created the first time executeBindings needs it and then reused, so rebinding with a new
     * model only swaps the model it forwards to.
     */
    private ClickListener mClickListener;

    /**
     * Starts with every bit set. Bit 0x1 marks a loading change, 0x2 a new view model and 0x4 a
     * full invalidation.
     */
    private long mDirtyFlags = -1L;
    public AddPropertyBindingImpl(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View root) {
        // The 10 passed to mapBindings must equal the INCLUDES size and the highest mapped index
        // (9) plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }
    private AddPropertyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the loading binding, at local id 0.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (KerningTextView) bindings[7]
            , (KerningTextView) bindings[4]
            , (LoadingBindingBase) bindings[2]
            , (RecyclerView) bindings[9]
            , (RecyclerView) bindings[6]
            , (NestedScrollView) bindings[3]
            );
        // Clears the layout tags that mapBindings read to find the button and the root, so those
        // tags are free for other use.
        this.btnAdd.setTag(null);
        setContainedBinding(this.loading);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Runs last, once every field is set, because it touches loading and requests a rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; any other id returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewLoading((LoadingBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewLoading(LoadingBindingBase viewLoading, int fieldId) {
        // Only a field id of 0 marks the loading binding dirty through bit 0x1; other property ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding observes with the same lifecycle owner as this
        // one.
        this.loading.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        // Sets bit 0x2 so the next executeBindings rewires the button, then notifies property
        // listeners and asks for a rebind.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Counts as pending if this binding has dirty bits or if the included loading binding
            // has pending work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than OR-ing into them: 0x4 alone covers everything, since
            // executeBindings tests the mask 0x6.
            mDirtyFlags = 0x4L;
        }
        this.loading.invalidateAll();
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the flags and clears them under the lock, so flags set while binding runs are
        // kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel viewModel = this.viewModel;

        ClickListener viewModelSaveAndroidViewViewOnClickListener = null;
        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x6 is 0x4, so the listener is
        // rebuilt. After only a loading change the flags are 0x1, and 0x1 & 0x6 is 0, so the
        // button is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null model the listener stays null, so the button below is given a null
                // listener.
                if (viewModel != null) {
                    mClickListener = (mClickListener == null) ? new ClickListener() : mClickListener;
                    viewModelSaveAndroidViewViewOnClickListener = mClickListener.setViewModel(viewModel);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnAdd.setOnClickListener(viewModelSaveAndroidViewViewOnClickListener);
        }
        // The included loading binding is run on every pass, whatever the flags hold.
        ViewDataBinding.executeBindingsOn(this.loading);
    }

    public static class ClickListener implements android.view.View.OnClickListener {
        private HomeViewModel mViewModel;
        public ClickListener setViewModel(HomeViewModel viewModel) {
            this.mViewModel = viewModel;
            // Returns null for a null model, so a caller can pass the result straight to
            // setOnClickListener.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the model's save method.
            this.mViewModel.save(arg0);
        }
    }
}
