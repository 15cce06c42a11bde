/*
 * Represents one floor-device item: it holds the views of the item_floor_device layout and
 * declares a ConsumerDevice variable through the abstract setDevice. Callers create it with one of
 * the two inflate methods, and both of them reach ViewDataBinding.inflateInternal. The protected
 * constructor stores the image, the detail layout and the name, room, status and value texts in
 * final fields. The concrete subclass decides how the device is shown in those views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public abstract class ItemFloorDeviceBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.constraintlayout.widget.Barrier barrier;

    public final androidx.appcompat.widget.AppCompatImageView imageFloor;

    /**
     * This root layout is also exposed as a field, so callers can style or click it directly.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public final androidx.appcompat.widget.LinearLayoutCompat layoutDetails;

    public final android.widget.TextView textName;

    public final android.widget.TextView textRoom;

    public final android.widget.TextView textStatus;

    public final androidx.appcompat.widget.AppCompatTextView textValue;

    /**
     * This is protected so the implementing subclass can keep the value passed to setDevice; this
     * class never reads it.
     */
    protected ConsumerDataResponse.ConsumerDevice mDevice;

    /**
     * The view parameters must be passed in this order; each one is stored once in the matching
     * final field.
     */
    protected ItemFloorDeviceBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Barrier barrier,
        AppCompatImageView imageFloor,
        ConstraintLayout layoutRoot,
        LinearLayoutCompat layoutDetails,
        TextView textName,
        TextView textRoom,
        TextView textStatus,
        AppCompatTextView textValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.imageFloor = imageFloor;
        this.layoutRoot = layoutRoot;
        this.layoutDetails = layoutDetails;
        this.textName = textName;
        this.textRoom = textRoom;
        this.textStatus = textStatus;
        this.textValue = textValue;
    }

    /**
     * Inflates with the default component.
     */
    public static ItemFloorDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil, and the call reuses the four-argument
        // path.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemFloorDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                 Object component) {
        // The cast holds only because item_floor_device maps to a subclass of this type; the
        // attachToRoot flag follows LayoutInflater's meaning.
        return (ItemFloorDeviceBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_floor_device, root, attachToRoot, component);
    }

    /**
     * Abstract, so whether a new device triggers a rebind, and how it reaches the views, is left
     * to the subclass.
     */
    public abstract void setDevice(ConsumerDataResponse.ConsumerDevice device);
}
