/*
 * Connects an inflated layout of sixteen binding slots to the superclass fields and nests ten
 * child bindings, taken from four includes in the root view and six in the view at slot 1. It also
 * wires two click listeners to the current AnalyticsFragment2. A 64-bit dirty mask is the shared
 * state: one bit per observed child (0x1 to 0x200), 0x400 for a new view model and 0x800 for a
 * full invalidation. setViewModel and invalidateAll set bits and request a rebind. executeBindings
 * later takes and clears the mask under the object lock, rebinds the listeners only when 0x400 or
 * 0x800 is set, and runs every child's pending bindings on each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import analytics.AnalyticsFragment2;
import com.uhooair.R;

public class DeviceAnalyticsBinding extends DeviceDetailBinding {

    /**
     * Tells mapBindings which layouts are included under which parent slot and at which slot each
     * included binding lands; it is sized 16 to match the binding array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, keyed by resource id to their slot (12 to
     * 15), so mapBindings can still place them in the array.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * The containers at slots 0 and 1, which are the parents of the two include groups; the
     * superclass call does not receive them, so they are held here.
     */
    private final ConstraintLayout rootFirst;
    private final ConstraintLayout rootSecond;

    /**
     * Cached listener instances, created on the first pass that has a view model and rebound on
     * later passes instead of being reallocated.
     */
    private PresenterClickListenerB listenerB;
    private PresenterClickListenerA listenerA;

    /**
     * Forwards clicks to onDataLoadingClick of the bound presenter; executeBindings attaches it to
     * the root of headerInclude.
     */
    public static class PresenterClickListenerA implements View.OnClickListener {
        private AnalyticsFragment2 presenter;

        /**
         * Returns this for a non-null presenter and null otherwise, so the result can go straight
         * to setOnClickListener.
         */
        public PresenterClickListenerA bindPresenter(AnalyticsFragment2
                                                             value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // presenter is non-null whenever this listener was attached by executeBindings, which
            // only attaches the object bindPresenter returned for a non-null view model.
            this.presenter.onDataLoadingClick(view);
        }
    }

    /**
     * Same shape as PresenterClickListenerA but forwards to onOfflineFooterClick; executeBindings
     * attaches it to the root of statusInclude.
     */
    public static class PresenterClickListenerB implements View.OnClickListener {
        private AnalyticsFragment2 presenter;

        public PresenterClickListenerB bindPresenter(AnalyticsFragment2
                                                             value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.presenter.onOfflineFooterClick(view);
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the mask with 0x800.
     */
    private long mDirtyFlags = -1;

    static {
        // The root at slot 0 contains the four footer and state includes, whose bindings go to
        // slots 8 to 11 in the same order as the layout names.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(
                0,
                new String[]{
                        "view_device_footer_offline",
                        "view_device_footer_loading",
                        "view_device_data_loading",
                        "view_device_no_data"
                },
                new int[]{8, 9, 10, 11},
                new int[]{
                        R.layout.view_device_footer_offline,
                        R.layout.view_device_footer_loading,
                        R.layout.view_device_data_loading,
                        R.layout.view_device_no_data
                }
        );
        // Slot 1 contains the six analytics items; the index item layout is included three times,
        // at slots 2, 3 and 4, so each occurrence gets its own binding.
        sIncludes.setIncludes(
                1,
                new String[]{
                        "view_analytics_index_item",
                        "view_analytics_index_item",
                        "view_analytics_index_item",
                        "view_analytics_week_item",
                        "view_analytics_month_item",
                        "view_analytics_summary_item"
                },
                new int[]{2, 3, 4, 5, 6, 7},
                new int[]{
                        R.layout.view_analytics_index_item,
                        R.layout.view_analytics_index_item,
                        R.layout.view_analytics_index_item,
                        R.layout.view_analytics_week_item,
                        R.layout.view_analytics_month_item,
                        R.layout.view_analytics_summary_item
                }
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_tab_date, 12);
        sViewsWithIds.put(R.id.view_space, 13);
        sViewsWithIds.put(R.id.view_with_data, 14);
        sViewsWithIds.put(R.id.barrier, 15);
    }

    public DeviceAnalyticsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills a 16-element array from the view tags,
        // the include table and the id table; the private constructor then reads that array by
        // slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Every onChange handler below follows one rule: only fieldId 0 sets that child's own bit and
     * returns true, which makes the library schedule a rebind; any other id returns false and
     * leaves the mask alone.
     */
    private boolean onChangeFooterLoadingState(ProgressCardBinding footerLoadingState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Done under the object lock so the update cannot interleave with
                    // executeBindings taking and clearing the mask.
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeWeekItemState(DeviceFooterOfflineBinding weekItemState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIndexItemState(ContentCardBinding indexItemState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMonthItemState(ViewAnalyticsMonthItemBinding monthItemState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIndexItemSecondState(ContentCardBinding indexItemSecondState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFooterOfflineState(AnalyticsMonthBinding footerOfflineState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeNoDataState(ScrollDialogBinding noDataState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDataLoadingState(LoadingListBinding dataLoadingState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIndexItemThirdState(ContentCardBinding indexItemThirdState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSummaryState(AnalyticsWeekBinding summaryState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFooterOfflineState((AnalyticsMonthBinding) object, fieldId);
            case 1:
                return onChangeDataLoadingState((LoadingListBinding) object, fieldId);
            case 2:
                return onChangeSummaryState((AnalyticsWeekBinding) object, fieldId);
            case 3:
                return onChangeNoDataState((ScrollDialogBinding) object, fieldId);
            case 4:
                return onChangeIndexItemSecondState((ContentCardBinding) object, fieldId);
            case 5:
                return onChangeIndexItemState((ContentCardBinding) object, fieldId);
            case 6:
                return onChangeFooterLoadingState((ProgressCardBinding) object, fieldId);
            case 7:
                return onChangeIndexItemThirdState((ContentCardBinding) object, fieldId);
            case 8:
                return onChangeWeekItemState((DeviceFooterOfflineBinding) object, fieldId);
            case 9:
                return onChangeMonthItemState((ViewAnalyticsMonthItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.rowOne.setLifecycleOwner(lifecycleOwner);
        this.rowThree.setLifecycleOwner(lifecycleOwner);
        this.rowSeven.setLifecycleOwner(lifecycleOwner);
        this.rowEight.setLifecycleOwner(lifecycleOwner);
        this.rowFour.setLifecycleOwner(lifecycleOwner);
        this.rowSix.setLifecycleOwner(lifecycleOwner);
        this.statusInclude.setLifecycleOwner(lifecycleOwner);
        this.headerInclude.setLifecycleOwner(lifecycleOwner);
        this.rowTwo.setLifecycleOwner(lifecycleOwner);
        this.rowFive.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(AnalyticsFragment2 viewModel) {
        // Stored before the lock. The 0x400 bit set next is what makes the following
        // executeBindings rebind the click listeners.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        // Observers of this binding are told first; requestRebind then only schedules the pass and
        // does not run it inside this call.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask in one locked step, so bits set by another thread during the
        // pass land in the fresh mask and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AnalyticsFragment2 viewModel = this.viewModel;
        PresenterClickListenerB viewModelClickRefreshAndroidViewViewOnClickListener = null;
        PresenterClickListenerA viewModelFooterOfflineClickAndroidViewViewOnClickListener = null;

        // 0xc00 is 0x400 (view model set) or 0x800 (invalidateAll). After setViewModel the mask is
        // 0x400, and 0x400 & 0xc00 is non-zero, so the listeners are rebound. After only a child
        // change such as 0x20, the result is 0 and the listeners stay as they are.
        if ((dirtyFlags & 0xc00L) != 0) {

            // With a null view model both locals stay null, and the block below then removes both
            // click handlers.
            if (viewModel != null) {
                // read viewModel::onOfflineFooterClick
                viewModelClickRefreshAndroidViewViewOnClickListener = (listenerB == null) ? (listenerB = new PresenterClickListenerB()) : listenerB;
                // bindPresenter swaps the presenter on the reused instance, so the click handler
                // no longer refers to an earlier view model.
                viewModelClickRefreshAndroidViewViewOnClickListener = viewModelClickRefreshAndroidViewViewOnClickListener.bindPresenter(viewModel);
                // read viewModel::onDataLoadingClick
                viewModelFooterOfflineClickAndroidViewViewOnClickListener = (listenerA == null) ? (listenerA = new PresenterClickListenerA()) : listenerA;
                viewModelFooterOfflineClickAndroidViewViewOnClickListener = viewModelFooterOfflineClickAndroidViewViewOnClickListener.bindPresenter(viewModel);
            }
        }
        // The listener built from listenerA, which calls onDataLoadingClick, goes on
        // headerInclude's root. The one built from listenerB, which calls onOfflineFooterClick,
        // goes on statusInclude's root.
        if ((dirtyFlags & 0xc00L) != 0) {
            this.headerInclude.getRoot().setOnClickListener(viewModelFooterOfflineClickAndroidViewViewOnClickListener);
            this.statusInclude.getRoot().setOnClickListener(viewModelClickRefreshAndroidViewViewOnClickListener);
        }
        // Children are run on every pass, whatever the mask, so pending changes inside an include
        // are applied even when only a child bit triggered this pass.
        ViewDataBinding.executeBindingsOn(this.rowOne);
        ViewDataBinding.executeBindingsOn(this.rowThree);
        ViewDataBinding.executeBindingsOn(this.rowSeven);
        ViewDataBinding.executeBindingsOn(this.rowEight);
        ViewDataBinding.executeBindingsOn(this.rowFour);
        ViewDataBinding.executeBindingsOn(this.rowSix);
        ViewDataBinding.executeBindingsOn(this.statusInclude);
        ViewDataBinding.executeBindingsOn(this.headerInclude);
        ViewDataBinding.executeBindingsOn(this.rowTwo);
        ViewDataBinding.executeBindingsOn(this.rowFive);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rowOne.hasPendingBindings()) {
            return true;
        }
        if (rowThree.hasPendingBindings()) {
            return true;
        }
        if (rowSeven.hasPendingBindings()) {
            return true;
        }
        if (rowEight.hasPendingBindings()) {
            return true;
        }
        if (rowFour.hasPendingBindings()) {
            return true;
        }
        if (rowSix.hasPendingBindings()) {
            return true;
        }
        if (statusInclude.hasPendingBindings()) {
            return true;
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        if (rowTwo.hasPendingBindings()) {
            return true;
        }
        if (rowFive.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        rowOne.invalidateAll();
        rowThree.invalidateAll();
        rowSeven.invalidateAll();
        rowEight.invalidateAll();
        rowFour.invalidateAll();
        rowSix.invalidateAll();
        statusInclude.invalidateAll();
        headerInclude.invalidateAll();
        rowTwo.invalidateAll();
        rowFive.invalidateAll();
        requestRebind();
    }

    /**
     * Casts each slot to the type the superclass expects for that parameter, in the superclass's
     * parameter order rather than slot order. The 10 is the count of local fields, matching
     * onFieldChange cases 0 to 9.
     */
    private DeviceAnalyticsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                10,
                (Barrier) bindings[15],
                (ProgressCardBinding) bindings[9],
                (DeviceFooterOfflineBinding) bindings[8],
                (TextView) bindings[12],
                (ContentCardBinding) bindings[2],
                (ViewAnalyticsMonthItemBinding) bindings[10],
                (ContentCardBinding) bindings[3],
                (AnalyticsMonthBinding) bindings[6],
                (ScrollDialogBinding) bindings[11],
                (View) bindings[13],
                (LoadingListBinding) bindings[7],
                (ContentCardBinding) bindings[4],
                (AnalyticsWeekBinding) bindings[5],
                (NestedScrollView) bindings[14]
        );

        // setContainedBinding makes each child send its rebind requests through this binding, so a
        // pass here covers them.
        setContainedBinding(headerInclude);
        setContainedBinding(statusInclude);
        this.rootFirst = (ConstraintLayout) bindings[0];
        // Clears the lookup tag mapBindings used to find this container.
        this.rootFirst.setTag(null);
        this.rootSecond = (ConstraintLayout) bindings[1];
        this.rootSecond.setTag(null);
        setContainedBinding(rowOne);
        setContainedBinding(rowTwo);
        setContainedBinding(rowThree);
        setContainedBinding(rowFour);
        setContainedBinding(rowFive);
        setContainedBinding(rowSix);
        setContainedBinding(rowSeven);
        setContainedBinding(rowEight);
        // setRootTag stores this binding on the root view so it can be found from that view;
        // invalidateAll then schedules the first full pass with mask 0x800.
        setRootTag(root);
        invalidateAll();
    }
}
