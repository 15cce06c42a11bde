/*
 * Binds a 38-slot layout, with one included toolbar layout, to a ChartActivity whose methods
 * handle clicks on five views. setChartActivity stores the activity, sets dirty flag 0x2 and asks
 * for a rebind. executeBindings then copies and clears the flags under the lock; when flag 0x2 or
 * 0x4 is set, it points each view at a cached listener object re-aimed at the current activity.
 * The included toolbar binding is invalidated, checked for pending work, given the lifecycle owner
 * and executed together with this binding. Every flag read and write happens inside
 * synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.ui.charts.ChartActivity;
import com.uhooair.R;

public class ChartActivityBinding2 extends ChartActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 38 binding slots. Only slot 1 has an include, which places the
        // toolbar_center_text_icon layout in slot 8, so mapBindings stores that layout's binding
        // there rather than a plain view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        sIncludes.setIncludes(
                1, new String[]{"toolbar_center_text_icon"}, new int[]{8}, new int[]{R.layout.toolbar_center_text_icon});
        // Slots 7 and 9 through 37 are looked up by view id. Slots 0 to 6 are not in this map, and
        // slot 8 comes from the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loader, 7);
        sViewsWithIds.put(R.id.sensorTab, 9);
        sViewsWithIds.put(R.id.guideline_60, 10);
        sViewsWithIds.put(R.id.rangesTab, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.cm_scrollView, 13);
        sViewsWithIds.put(R.id.cm_ScrollLayout, 14);
        sViewsWithIds.put(R.id.scrollView, 15);
        sViewsWithIds.put(R.id.scrollLayout, 16);
        sViewsWithIds.put(R.id.tv_noData, 17);
        sViewsWithIds.put(R.id.layout_no_access, 18);
        sViewsWithIds.put(R.id.guideline_20, 19);
        sViewsWithIds.put(R.id.guideline_40, 20);
        sViewsWithIds.put(R.id.cm_rangesTab, 21);
        sViewsWithIds.put(R.id.cm_topGray, 22);
        sViewsWithIds.put(R.id.cm_bottomGray, 23);
        sViewsWithIds.put(R.id.cm_leftGray, 24);
        sViewsWithIds.put(R.id.cm_rightGray, 25);
        sViewsWithIds.put(R.id.cm_instructionsRecyclerView, 26);
        sViewsWithIds.put(R.id.cm_topTail, 27);
        sViewsWithIds.put(R.id.cm_downTail, 28);
        sViewsWithIds.put(R.id.cm_closeBtn, 29);
        sViewsWithIds.put(R.id.cm_chart, 30);
        sViewsWithIds.put(R.id.cm_chartTop, 31);
        sViewsWithIds.put(R.id.cm_chartBottom, 32);
        sViewsWithIds.put(R.id.cm_barHour, 33);
        sViewsWithIds.put(R.id.cm_barDay, 34);
        sViewsWithIds.put(R.id.cm_barDatePicker, 35);
        sViewsWithIds.put(R.id.cm_barLatest, 36);
        sViewsWithIds.put(R.id.cm_transparent, 37);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The five listener fields are created lazily, on the first executeBindings that sees a
     * non-null activity, and then reused. A later setChartActivity therefore re-aims the same
     * objects instead of allocating new ones.
     */
    @Nullable
    private ShowInstructionsListener mActivityShowInstructionsAndroidViewViewOnClickListener;
    @Nullable
    private ShowDatePickerListener mActivityShowDatePickerAndroidViewViewOnClickListener;
    @Nullable
    private ResetZoomListener mActivityResetZoomAndroidViewViewOnClickListener;
    @Nullable
    private InstructionClickListener mActivityOnInstructionClickAndroidViewViewOnClickListener;
    @Nullable
    private GoToLatestDateListener mActivityGoToLatestDateAndroidViewViewOnClickListener;

    public ChartActivityBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 38 from the root using sIncludes and sViewsWithIds. The
        // private constructor then casts each slot to the type the superclass expects.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ChartActivityBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, giving one observed-field slot; onFieldChange treats
        // slot 0 as the toolbar include.
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.ImageButton) bindings[5]
                , (ToolbarCenterTextIconBinding) bindings[8]
                , (android.view.View) bindings[23]
                , (android.widget.Button) bindings[29]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
                , (androidx.recyclerview.widget.RecyclerView) bindings[26]
                , (android.view.View) bindings[24]
                , (com.google.android.material.tabs.TabLayout) bindings[21]
                , (android.view.View) bindings[25]
                , (android.widget.LinearLayout) bindings[14]
                , (com.ixlevik.air.ui.charts.LockableScrollView) bindings[13]
                , (android.view.View) bindings[22]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
                , (android.view.View) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[12]
                , (android.widget.ImageButton) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[19]
                , (androidx.constraintlayout.widget.Guideline) bindings[20]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
                , (android.view.View) bindings[7]
                , (com.google.android.material.tabs.TabLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[16]
                , (com.ixlevik.air.ui.charts.LockableScrollView) bindings[15]
                , (com.google.android.material.tabs.TabLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[17]
                , (android.view.View) bindings[30]
                , (android.view.View) bindings[31]
                , (android.view.View) bindings[32]
                , (android.view.View) bindings[33]
                , (android.view.View) bindings[34]
                , (android.view.View) bindings[35]
                , (android.view.View) bindings[36]
                , (android.view.View) bindings[37]
        );
        // Clears the tags that let mapBindings find these views. setRootTag below then stores this
        // binding on root.
        this.applyButton.setTag(null);
        this.dividerFour.setTag(null);
        // Makes this binding the container of the included toolbar binding. A rebind request on
        // the include is then forwarded here, and both run in one pass.
        setContainedBinding(this.toolbarInclude);
        this.settingsButton.setTag(null);
        this.backButton.setTag(null);
        this.emptyText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondaryContainer.setTag(null);
        setRootTag(root);
        // Sets flag 0x4 and invalidates the include. The first executeBindings therefore assigns
        // all five click listeners, to null if no activity has been set yet.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarCenterTextIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarCenterTextIconBinding Toolbar, int fieldId) {
        // Only field id 0 sets flag 0x1, and returning true lets the base class schedule a rebind.
        // Flag 0x1 is outside the 0x6 mask, so that rebind leaves the click listeners alone and
        // only runs the include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on, so the included binding observes with the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty flags or the include still has work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping flags 0x1 and 0x2. Flag 0x4 alone is enough,
            // because executeBindings tests the combined mask 0x6.
            mDirtyFlags = 4L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setChartActivity(@Nullable ChartActivity Chart) {
        // A null activity is accepted; the next executeBindings then sets every listener to null.
        this.chartActivity = Chart;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Both the notification and the rebind request come after the flag update, so the rebind
        // they trigger sees flag 0x2.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during the binding pass
        // sets fresh flags and gets its own rebind, instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChartActivity chartActivity = this.chartActivity;
        android.view.View.OnClickListener chartActivityShowInstructionsAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;
        android.view.View.OnClickListener chartActivityResetZoomAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener chartActivityOnInstructionClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener chartActivityGoToLatestDateAndroidViewViewOnClickListener = null;

        // Example: after setChartActivity(a), dirtyFlags is 0x2. Since 0x2 & 0x6 is nonzero, each
        // listener is fetched from its cache field and given a. After only a toolbar change,
        // dirtyFlags is 0x1, so this block and the next are skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null activity the five locals stay null, so the block below detaches
                // every listener.
                if (chartActivity != null) {
                    // read chart.showInstructions(android.view.View)
                    chartActivityShowInstructionsAndroidViewViewOnClickListener = (((mActivityShowInstructionsAndroidViewViewOnClickListener == null) ? (mActivityShowInstructionsAndroidViewViewOnClickListener = new ShowInstructionsListener()) : mActivityShowInstructionsAndroidViewViewOnClickListener).setValue(chartActivity));
                    // read ChartActivity.showDatePicker(android.view.View)
                    androidViewViewOnClickListener = (((mActivityShowDatePickerAndroidViewViewOnClickListener == null) ? (mActivityShowDatePickerAndroidViewViewOnClickListener = new ShowDatePickerListener()) : mActivityShowDatePickerAndroidViewViewOnClickListener).setValue(chartActivity));
                    // read ChartActivity.resetZoom(android.view.View)
                    chartActivityResetZoomAndroidViewViewOnClickListener = (((mActivityResetZoomAndroidViewViewOnClickListener == null) ? (mActivityResetZoomAndroidViewViewOnClickListener = new ResetZoomListener()) : mActivityResetZoomAndroidViewViewOnClickListener).setValue(chartActivity));
                    // read chart.onInstructionClick(android.view.View)
                    chartActivityOnInstructionClickAndroidViewViewOnClickListener = (((mActivityOnInstructionClickAndroidViewViewOnClickListener == null) ? (mActivityOnInstructionClickAndroidViewViewOnClickListener = new InstructionClickListener()) : mActivityOnInstructionClickAndroidViewViewOnClickListener).setValue(chartActivity));
                    // read chart.goToLatestDate(android.view.View)
                    chartActivityGoToLatestDateAndroidViewViewOnClickListener = (((mActivityGoToLatestDateAndroidViewViewOnClickListener == null) ? (mActivityGoToLatestDateAndroidViewViewOnClickListener = new GoToLatestDateListener()) : mActivityGoToLatestDateAndroidViewViewOnClickListener).setValue(chartActivity));
                }
        }
        // Uses the same mask as above, so listeners are only reassigned when they may have
        // changed. The view-to-method pairing is fixed here: applyButton runs showInstructions,
        // dividerFour resetZoom, settingsButton onInstructionClick, backButton showDatePicker and
        // emptyText goToLatestDate.
        if ((dirtyFlags & 0x6L) != 0) {

            this.applyButton.setOnClickListener(chartActivityShowInstructionsAndroidViewViewOnClickListener);
            this.dividerFour.setOnClickListener(chartActivityResetZoomAndroidViewViewOnClickListener);
            this.settingsButton.setOnClickListener(chartActivityOnInstructionClickAndroidViewViewOnClickListener);
            this.backButton.setOnClickListener(androidViewViewOnClickListener);
            this.emptyText.setOnClickListener(chartActivityGoToLatestDateAndroidViewViewOnClickListener);
        }
        // Runs the included toolbar binding's pending bindings in this same pass, whichever flags
        // were set here.
        executeBindingsOn(toolbarInclude);
    }
    // Listener Stub Implementations
    public static class ShowInstructionsListener implements android.view.View.OnClickListener{
        /**
         * Each listener class forwards a click, with its view, to one ChartActivity method on the
         * activity held in value. value is set only through setValue.
         */
        private ChartActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is on a view, because executeBindings
            // attaches it only after setValue with a non-null activity.
            this.value.showInstructions(arg0);
        }
        /**
         * Returns null for a null activity so the caller gets no listener, though the stored value
         * is still replaced.
         */
        public ShowInstructionsListener setValue(ChartActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class ShowDatePickerListener implements android.view.View.OnClickListener{
        private ChartActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showDatePicker(arg0);
        }
        public ShowDatePickerListener setValue(ChartActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class ResetZoomListener implements android.view.View.OnClickListener{
        private ChartActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.resetZoom(arg0);
        }
        public ResetZoomListener setValue(ChartActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class InstructionClickListener implements android.view.View.OnClickListener{
        private ChartActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onInstructionClick(arg0);
        }
        public InstructionClickListener setValue(ChartActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class GoToLatestDateListener implements android.view.View.OnClickListener{
        private ChartActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.goToLatestDate(arg0);
        }
        public GoToLatestDateListener setValue(ChartActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): Chart
        flag 2 (0x4L): null
    flag mapping end*/
}
