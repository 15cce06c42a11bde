/*
 * Binds one device row by writing a device object's name and SSID into two text views, while
 * fifteen other views are only located and handed to the parent binding. setDevice stores the
 * device, marks bit 0x1 dirty and asks for a rebind, and invalidateAll marks bit 0x2.
 * executeBindings later takes the flags under the object lock, clears them and writes both texts
 * when either bit is set. Every read and write of the flag word uses the same monitor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class DeviceItemBinding extends MainDeviceSummaryItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 3 to 17 of the bindings array. Slot 0 is the root, and slots 1 and
     * 2, which are not listed here, are the two text views that receive bound values.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.uhooair.R.id.txt_home_name, 3);
        sViewsWithIds.put(com.uhooair.R.id.layout_item, 4);
        sViewsWithIds.put(com.uhooair.R.id.layout_status, 5);
        sViewsWithIds.put(com.uhooair.R.id.progress_nodata, 6);
        sViewsWithIds.put(com.uhooair.R.id.txt_status, 7);
        sViewsWithIds.put(com.uhooair.R.id.txt_aqi, 8);
        sViewsWithIds.put(com.uhooair.R.id.txt_virus_margin_view, 9);
        sViewsWithIds.put(com.uhooair.R.id.txt_virus, 10);
        sViewsWithIds.put(com.uhooair.R.id.txt_discomfort, 11);
        sViewsWithIds.put(com.uhooair.R.id.view_offline, 12);
        sViewsWithIds.put(com.uhooair.R.id.txt_date, 13);
        sViewsWithIds.put(com.uhooair.R.id.sensorRecyclerView, 14);
        sViewsWithIds.put(com.uhooair.R.id.view_calibrating, 15);
        sViewsWithIds.put(com.uhooair.R.id.img_chevron, 16);
        sViewsWithIds.put(com.uhooair.R.id.viewClick, 17);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public DeviceItemBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size 18 must cover the highest slot used, 17; a smaller size would make the
        // casts in the private constructor index past the end of the array.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DeviceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (com.andrognito.kerningview.KerningTextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            );
        // Tags are cleared after the super call so the parent's fields already exist.
        // invalidateAll runs last so that the first pass writes both texts.
        this.nameText.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.badgeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDevice(@androidx.annotation.Nullable com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice Device) {
        this.device = Device;
        synchronized(this) {
            // Only the device bit is raised. The lock pairs with executeBindings, so a flag set
            // during a pass stays set for the next pass instead of being lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier bits are replaced by 0x2; the 0x3 mask in
            // executeBindings still treats this as a full rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceSsid = null;
        java.lang.String deviceName = null;
        com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice Device = this.device;

        // 0x3L: device changed or full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {



                // A null device leaves both strings null, so both texts are set to null. For
                // example, dirtyFlags 0x1 gives 0x1 & 0x3 = 0x1, which is nonzero, so this branch
                // runs.
                if (Device != null) {
                    // read Device.name
                    deviceName = Device.getName();
                    // read Device.ssid
                    deviceSsid = Device.getSsid();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, deviceName);
            TextViewBindingAdapter.setText(this.badgeText, deviceSsid);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
