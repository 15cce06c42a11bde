/*
 * Binds a form screen's views to typed fields: each tagged or id-matched view is placed in a
 * fixed-size slot array, and the slots are passed to the superclass constructor in its parameter
 * order. The layout has no binding expressions of its own, so its only work at bind time is
 * driving two included child bindings. A change reported by either include sets a dirty bit.
 * hasPendingBindings reports any set bit or any pending child, and executeBindings clears the bits
 * and rebinds both children. invalidateAll, setLifecycleOwner and the rebind all fan out to the
 * same two children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.kerningview.KerningTextView;

public class AddDeviceBindingImpl extends  FormBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includeInfo;
    private static final SparseIntArray viewIdMap;

    static {
        // 31 is the slot count shared with mapBindings: slot 0 holds the root, slots 1 and 2 the
        // two includes, and slots 3 to 30 the views listed in viewIdMap.
        includeInfo = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        // Both includes sit under the view in slot 0. Each layout name lines up by position with
        // its slot index and layout resource, so the first include lands in slot 1 and the second
        // in slot 2.
        includeInfo.setIncludes(0, new String[]{"toolbar_center_text_menu_text", "view_loading"}, new int[]{1, 2}, new int[]{com.uhooair.R.layout.toolbar_center_text_menu_text, com.uhooair.R.layout.view_loading});
        // Maps a view id to its slot. For example, the apply button's id maps to 28, which the
        // constructor casts to Button and passes as the first view argument.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.uhooair.R.id.scrollView, 3);
        viewIdMap.put(com.uhooair.R.id.autoFillLayout, 4);
        viewIdMap.put(com.uhooair.R.id.guideline_60, 5);
        viewIdMap.put(com.uhooair.R.id.autoFillTv, 6);
        viewIdMap.put(com.uhooair.R.id.deviceNameTv, 7);
        viewIdMap.put(com.uhooair.R.id.deviceNameSpinnerLayout, 8);
        viewIdMap.put(com.uhooair.R.id.deviceNameSpinner, 9);
        viewIdMap.put(com.uhooair.R.id.prefixLayout, 10);
        viewIdMap.put(com.uhooair.R.id.prefixTv, 11);
        viewIdMap.put(com.uhooair.R.id.prefixEt, 12);
        viewIdMap.put(com.uhooair.R.id.numberFromLayout, 13);
        viewIdMap.put(com.uhooair.R.id.guideline_60_, 14);
        viewIdMap.put(com.uhooair.R.id.numberTv, 15);
        viewIdMap.put(com.uhooair.R.id.numberSpinnerLayout, 16);
        viewIdMap.put(com.uhooair.R.id.numberSpinner, 17);
        viewIdMap.put(com.uhooair.R.id.fromTv, 18);
        viewIdMap.put(com.uhooair.R.id.fromLayout, 19);
        viewIdMap.put(com.uhooair.R.id.fromEt, 20);
        viewIdMap.put(com.uhooair.R.id.fromErrorTv, 21);
        viewIdMap.put(com.uhooair.R.id.roomTypeTv, 22);
        viewIdMap.put(com.uhooair.R.id.roomTypeSpinnerLayout, 23);
        viewIdMap.put(com.uhooair.R.id.roomTypeSpinner, 24);
        viewIdMap.put(com.uhooair.R.id.floorNumberTv, 25);
        viewIdMap.put(com.uhooair.R.id.floorNumberLayout, 26);
        viewIdMap.put(com.uhooair.R.id.floorNumberSpinner, 27);
        viewIdMap.put(com.uhooair.R.id.applyBtn, 28);
        viewIdMap.put(com.uhooair.R.id.line, 29);
        viewIdMap.put(com.uhooair.R.id.devicesRecyclerView, 30);
    }


    // bit 0: toolbar include, bit 1: loading include, bit 2: full rebind
    private long dirtyFlags = -1;

    /**
     * Root view from slot 0, held here only so its tag can be cleared.
     */
    private final ConstraintLayout rootLayout;

    /**
     * mapBindings walks the view tree once and fills the 31-slot array before the private
     * constructor runs, so every cast there reads a view or child binding that is already
     * resolved.
     */
    public AddDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 31, includeInfo, viewIdMap));
    }


    private AddDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one per include. It must match the cases
        // handled in onFieldChange.
        super(bindingComponent, root, 2
                , (Button) bindings[28]
                , (ConstraintLayout) bindings[4]
                , (KerningTextView) bindings[6]
                , (AppCompatSpinner) bindings[9]
                , (FrameLayout) bindings[8]
                , (KerningTextView) bindings[7]
                , (RecyclerView) bindings[30]
                , (FrameLayout) bindings[26]
                , (AppCompatSpinner) bindings[27]
                , (KerningTextView) bindings[25]
                , (TextView) bindings[21]
                , (AppCompatEditText) bindings[20]
                , (LinearLayout) bindings[19]
                , (KerningTextView) bindings[18]
                , (Guideline) bindings[5]
                , (Guideline) bindings[14]
                , (View) bindings[29]
                , (LoadingBindingBase) bindings[2]
                , (ConstraintLayout) bindings[13]
                , (AppCompatSpinner) bindings[17]
                , (FrameLayout) bindings[16]
                , (KerningTextView) bindings[15]
                , (AppCompatEditText) bindings[12]
                , (LinearLayout) bindings[10]
                , (KerningTextView) bindings[11]
                , (AppCompatSpinner) bindings[24]
                , (FrameLayout) bindings[23]
                , (KerningTextView) bindings[22]
                , (NestedScrollView) bindings[3],
                (ToolbarHeaderBinding) bindings[1]
        );
        // Registers each include as a child of this binding, so a rebind requested by a child is
        // routed through this one.
        this.setContainedBinding(this.loadingInclude);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read to identify the root, since the view is now held
        // directly.
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.bottomInclude);

        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(root);
        // Sets the full-rebind bit and schedules the first pass; without this call the includes
        // would not be bound until something changed.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock that guards every dirtyFlags write. The child
        // checks run after the lock is released, so it is not held while a child takes its own.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (bottomInclude.hasPendingBindings()) {
            return true;
        }
        if (loadingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: the full-rebind bit alone replaces any include bits,
            // because a full pass rebinds both includes anyway.
            dirtyFlags = 0x4L;
        }
        bottomInclude.invalidateAll();
        loadingInclude.invalidateAll();
        // Schedules executeBindings rather than running it inline.
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Pushes the owner down so LiveData observed inside the includes follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        bottomInclude.setLifecycleOwner(lifecycleOwner);
        loadingInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index of an observed field, within the count given to the
        // superclass: 0 is the toolbar binding and 1 the loading binding. Any other id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onToolbarChanged((ToolbarHeaderBinding) object, fieldId);
            case 1:
                return onLoadingViewChanged((LoadingBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onToolbarChanged(ToolbarHeaderBinding toolbar, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the id the data binding library uses for a change to the whole object.
            // Only that case sets bit 0 (flags 0x0 become 0x1), and returning true asks for a
            // rebind. Specific property ids fall through to false.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onLoadingViewChanged(LoadingBindingBase loadingView, int fieldId) {
        switch (fieldId) {
            // Same rule as the toolbar handler, but it sets bit 1, so flags 0x1 become 0x3 once
            // both includes have reported.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }

        }
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children run, so a change reported during their rebind
            // sets a bit again and is not lost.
            dirtyFlags = 0;
        }


        // executeBindingsOn rebinds a child only if it has pending work. The flag bits are not
        // read here, so each pass checks both children whichever bit was set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(bottomInclude);


        androidx.databinding.ViewDataBinding.executeBindingsOn(loadingInclude);

    }

}
