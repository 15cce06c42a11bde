/*
 * Binds the add-property modal: a save button, two labelled lists and an included loading view,
 * with the button wired to the home view model. mDirtyFlags holds bit 1 for a loading change, bit
 * 2 after setHomeProperties and bit 4 after invalidateAll. executeBindings takes and clears the
 * bits under the lock and rebuilds the click listener only when bit 2 or 4 is set. It then always
 * runs the loading binding, which also receives this binding's invalidation, pending checks and
 * lifecycle owner.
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

import app.home.ui.HomeViewModel;

import com.andrognito.kerningview.KerningTextView;
import com.uhooair.R;

public class AddPropertyBinding extends EditHomePropertiesModalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private AddPropertyBinding.ClickHandler clickHandler;
    @NonNull
    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The loading layout is included in the root at slot 2, which is why slot 2 is absent from
        // the id map.
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{2}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_add_prop_main, 3);
        sViewsWithIds.put(R.id.lbl_occupants, 4);
        sViewsWithIds.put(R.id.img_info_occupants, 5);
        sViewsWithIds.put(R.id.rvOccupants, 6);
        sViewsWithIds.put(R.id.lbl_health_concerns, 7);
        sViewsWithIds.put(R.id.img_info_health_concerns, 8);
        sViewsWithIds.put(R.id.rvConcerns, 9);
    }

    public AddPropertyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AddPropertyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (Button) bindings[1], (ImageView) bindings[8], (ImageView) bindings[5], (KerningTextView) bindings[7], (KerningTextView) bindings[4], (LoadingBindingBase) bindings[2], (RecyclerView) bindings[9], (RecyclerView) bindings[6], (NestedScrollView) bindings[3]);
        this.saveButton.setTag(null);
        setContainedBinding(this.loadingView);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlagsLocal = 0L;
        synchronized (this) {
            // Copying and clearing in one locked step keeps a bit that another thread sets during
            // this pass for the next one.
            mDirtyFlagsLocal = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HomeViewModel propertiesLocal = properties;
        AddPropertyBinding.ClickHandler clickHandlerLocal = null;

        // flag 2: home properties set, flag 4: full invalidation
        if ((mDirtyFlagsLocal & 6L) != 0 && propertiesLocal != null) {
            // The outer mask 6 covers bits 2 and 4, so a loading-only change (1 & 6 = 0) leaves
            // the listener alone. The handler object is created once and reused after that.
            if (clickHandler == null) {
                clickHandlerLocal = new AddPropertyBinding.ClickHandler();
                clickHandler = clickHandlerLocal;
            } else
                clickHandlerLocal = clickHandler;
            clickHandlerLocal = clickHandlerLocal.bindHandler(propertiesLocal);
        } else
            clickHandlerLocal = null;

        // If bit 2 or 4 is set but no view model is bound, the listener is cleared with null.
        if ((mDirtyFlagsLocal & 6L) != 0)
            saveButton.setOnClickListener(clickHandlerLocal);
        executeBindingsOn(loadingView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced; 4 alone passes the mask-6
            // check.
            mDirtyFlags = 4L;
        }
        loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((LoadingBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(LoadingBindingBase loadingBinding, int fieldId) {
        // Only field id 0 sets bit 1; returning true asks the framework to rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setHomeProperties(@Nullable HomeViewModel home) {
        this.properties = home;
        synchronized (this) {
            // Bit 2 makes the next pass rebuild the save listener for this view model.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }


    /**
     * Listener reused across passes that forwards each click to the bound view model's save
     * method.
     */
    public static class ClickHandler implements android.view.View.OnClickListener {
        private HomeViewModel handler;

        public AddPropertyBinding.ClickHandler bindHandler(HomeViewModel handler) {
            this.handler = handler;
            // Returning null for a null view model lets the caller clear the listener instead of
            // installing one that has nothing to call.
            return (handler == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.handler.save(view);
        }
    }

}
