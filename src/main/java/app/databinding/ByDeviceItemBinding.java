/*
 * Holds the views of the by-device list item layout and the device it shows. Instances come from
 * the two inflate methods, which inflate R.layout.item_by_device through
 * ViewDataBinding.inflateInternal and cast the result to this abstract type. The concrete subclass
 * receives the views through the protected constructor and implements setDevice to push device
 * data into them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public abstract class ByDeviceItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final Barrier deviceBarrier;
    @NonNull
    public final AppCompatImageView deviceIcon;
    @NonNull
    public final ConstraintLayout deviceLayout;
    @NonNull
    public final LinearLayoutCompat deviceInfoLayout;
    @NonNull
    public final TextView deviceNameText;
    @NonNull
    public final TextView deviceValueText;
    @NonNull
    public final TextView deviceStatusText;
    @NonNull
    public final TextView deviceTimeText;
    @NonNull
    public final AppCompatTextView deviceLabelText;
    // variables
    @Nullable
    protected ConsumerDataResponse.ConsumerDevice device;

    /**
     * Stores the views the subclass found in the inflated layout. _localFieldCount goes to
     * ViewDataBinding, which uses it to size its tracking of observable fields. Four TextViews
     * arrive in a row with the same type, so only the subclass's argument order keeps name, value,
     * status and time apart.
     */
    protected ByDeviceItemBinding(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final Barrier deviceBarrier
        , @NonNull final AppCompatImageView deviceIcon
        , @NonNull final ConstraintLayout deviceLayout
        , @NonNull final LinearLayoutCompat deviceInfoLayout
        , @NonNull final TextView deviceNameText
        , @NonNull final TextView deviceValueText
        , @NonNull final TextView deviceStatusText
        , @NonNull final TextView deviceTimeText
        , @NonNull final AppCompatTextView deviceLabelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceBarrier = deviceBarrier;
        this.deviceIcon = deviceIcon;
        this.deviceLayout = deviceLayout;
        this.deviceInfoLayout = deviceInfoLayout;
        this.deviceNameText = deviceNameText;
        this.deviceValueText = deviceValueText;
        this.deviceStatusText = deviceStatusText;
        this.deviceTimeText = deviceTimeText;
        this.deviceLabelText = deviceLabelText;
    }

    /**
     * Only subclasses implement this. The device field stays null until it is called, and null is
     * an accepted argument.
     */
    public abstract void setDevice(@Nullable ConsumerDataResponse.ConsumerDevice device);

    /**
     * Convenience overload for callers that have no binding component of their own.
     */
    @NonNull
    public static ByDeviceItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // The default component is fetched before each default inflate and passed on.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * inflateInternal inflates item_by_device into root and attaches it only when attachToRoot is
     * true. The cast assumes that layout is bound to a ByDeviceItemBinding subclass; a layout
     * bound to another type would throw ClassCastException here.
     */
    @NonNull
    public static ByDeviceItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (ByDeviceItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_by_device, root, attachToRoot, bindingComponent);
    }
}
