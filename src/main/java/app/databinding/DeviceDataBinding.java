/*
 * Binds the device dashboard layout. The constructor maps 17 view slots from the inflated root,
 * registers four included layouts as children and marks everything dirty. A change in any of the
 * four children sets a bit in mDirtyFlags through onFieldChange, and setViewState sets the
 * fragment bit and requests a rebind. executeBindings takes and clears the flags under the lock,
 * then points the click listeners at the fragment when the fragment-changed or full-rebind bit is
 * set. It then runs each child's pending bindings, and it creates the two nested listener objects
 * once and reuses them on later rebinds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

import app.ui.sensors.DevicesItemFragment;

public class DeviceDataBinding extends DeviceDashboardBinding {

    /**
     * Outer ConstraintLayout from slot 0, used in the constructor to clear its tag.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Every bit starts set, and the constructor's invalidateAll replaces this with 0x20 before any
     * binding runs; all reads and writes happen inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Cached so each rebind reuses one listener and only swaps its fragment.
     */
    private FooterClickListener mFooterClickListener;
    private ChartTipClickListener mChartTipClickListener;

    public DeviceDataBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills 17 slots: slot 0 is the root, includes land at 2 to 5 as sIncludes
        // lists, and id-bearing views land at 6 to 16 per sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private DeviceDataBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 4 is the count of observed child bindings, matching cases 0 to 3 in onFieldChange;
        // each cast must agree with the slot that view or include was mapped to.
        super(bindingComponent, root, 4, (Barrier) bindings[16], (ConstraintLayout) bindings[9], (AppCompatImageView) bindings[15], (ConstraintLayout) bindings[13], (ProgressCardBinding) bindings[3], (DeviceFooterOfflineBinding) bindings[2], (NestedScrollView) bindings[8], (RecyclerView) bindings[12], (TextView) bindings[14], (TextView) bindings[6], (ViewAnalyticsMonthItemBinding) bindings[4], (LinearLayout) bindings[11], (LinearLayout) bindings[10], (ScrollDialogBinding) bindings[5], (View) bindings[7], (ConstraintLayout) bindings[1]);
        setContainedBinding(itemSensor);
        setContainedBinding(itemSensorInfo);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setContainedBinding(itemFooter);
        setContainedBinding(itemHeader);
        layoutRoot.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the first executeBindings sets the click listeners even before a
        // fragment is supplied.
        invalidateAll();
    }

    /**
     * Property id 0 from the include sets bit 0x2 and returns true to report the change; any other
     * id is ignored and returns false.
     */
    private boolean onChangeDeviceDataState(final ProgressCardBinding progressCardBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFooterState(final DeviceFooterOfflineBinding deviceFooterOfflineBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEmptyState(final ViewAnalyticsMonthItemBinding infoCardBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeScrollDialogState(final ScrollDialogBinding scrollDialogBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0: {
                return onChangeScrollDialogState((ScrollDialogBinding) o, n2);
            }
            case 1: {
                return onChangeDeviceDataState((ProgressCardBinding) o, n2);
            }
            case 2: {
                return onChangeFooterState((DeviceFooterOfflineBinding) o, n2);
            }
            case 3: {
                return onChangeEmptyState((ViewAnalyticsMonthItemBinding) o, n2);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemSensorInfo.setLifecycleOwner(lifecycleOwner);
        itemSensor.setLifecycleOwner(lifecycleOwner);
        itemFooter.setLifecycleOwner(lifecycleOwner);
        itemHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewState(final DevicesItemFragment fragment) {
        this.mViewState = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock so changes made while binding runs stay recorded for
        // the next pass.
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final DevicesItemFragment fragment = this.mViewState;
        FooterClickListener value;
        ChartTipClickListener set;
        // 0x10: fragment changed, 0x20: full rebind
        if ((mDirtyFlags & 0x30L) != 0L && fragment != null) {
            value = this.mFooterClickListener;
            if (value == null) {
                value = new FooterClickListener();
                this.mFooterClickListener = value;
            }
            // setFragment returns the listener itself for a non-null fragment, so value is
            // non-null here.
            value = value.setFragment(fragment);
            ChartTipClickListener chartTipClickListener = this.mChartTipClickListener;
            if (chartTipClickListener == null) {
                chartTipClickListener = new ChartTipClickListener();
                this.mChartTipClickListener = chartTipClickListener;
            }
            set = chartTipClickListener.setFragment(fragment);
        } else {
            value = null;
            set = null;
        }
        if ((mDirtyFlags & 0x30L) != 0x0L) {
            // The sensor include's root forwards clicks to onDataLoadingClick, the sensor info
            // root to onOfflineFooterClick.
            itemSensor.getRoot().setOnClickListener(set);
            itemSensorInfo.getRoot().setOnClickListener(value);
        }
        // Children run their own pending bindings on every pass, whichever bits were set here.
        ViewDataBinding.executeBindingsOn(itemSensorInfo);
        ViewDataBinding.executeBindingsOn(itemSensor);
        ViewDataBinding.executeBindingsOn(itemFooter);
        ViewDataBinding.executeBindingsOn(itemHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return itemSensorInfo.hasPendingBindings() || itemSensor.hasPendingBindings() || itemFooter.hasPendingBindings() || itemHeader.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        itemSensorInfo.invalidateAll();
        itemSensor.invalidateAll();
        itemFooter.invalidateAll();
        itemHeader.invalidateAll();
        requestRebind();
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 holds two includes placed at slots 4 and 5, and slot 1 holds two placed at 2 and
        // 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"view_device_data_loading", "view_device_no_data"}, new int[]{4, 5}, new int[]{R.layout.view_device_data_loading, R.layout.view_device_no_data});
        sIncludes.setIncludes(1, new String[]{"view_device_footer_offline", "view_device_footer_loading"}, new int[]{2, 3}, new int[]{R.layout.view_device_footer_offline, R.layout.view_device_footer_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_tab_date, 6);
        sViewsWithIds.put(R.id.view_space, 7);
        sViewsWithIds.put(R.id.nest_scroller, 8);
        sViewsWithIds.put(R.id.clContents, 9);
        sViewsWithIds.put(R.id.view_index_layout, 10);
        sViewsWithIds.put(R.id.view_index, 11);
        sViewsWithIds.put(R.id.recyclerView_sensors, 12);
        sViewsWithIds.put(R.id.layout_chartTip, 13);
        sViewsWithIds.put(R.id.tv_chartTip, 14);
        sViewsWithIds.put(R.id.img_chartTail, 15);
        sViewsWithIds.put(R.id.barrier, 16);
    }

    /**
     * setFragment returns null for a null fragment, so its result can go straight to
     * setOnClickListener and clear the handler.
     */
    public static class ChartTipClickListener implements View.OnClickListener {

        private DevicesItemFragment fragment;

        public ChartTipClickListener setFragment(final DevicesItemFragment fragment) {
            this.fragment = fragment;
            return (fragment == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            fragment.onDataLoadingClick(view);
        }
    }

    /**
     * Same pattern as ChartTipClickListener, forwarding clicks to onOfflineFooterClick.
     */
    public static class FooterClickListener implements View.OnClickListener {

        private DevicesItemFragment fragment;

        public FooterClickListener setFragment(final DevicesItemFragment fragment) {
            this.fragment = fragment;
            return (fragment == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            fragment.onOfflineFooterClick(view);
        }
    }
}
