/*
 * Exposes the views of a barcode scanning screen: the DecoratedBarcodeView camera preview, hint
 * and status texts, a flash icon, a close icon and a layout holding the controls. A concrete
 * subclass passes each view to the constructor, which stores it in a final field. The class binds
 * nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class ScannerBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final DecoratedBarcodeView barcodeView;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView flashIcon;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final LinearLayout controlLayout;
    @NonNull
    public final TextView statusText;

    protected ScannerBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull DecoratedBarcodeView barcodeView
        , @NonNull TextView hintText
        , @NonNull ImageView flashIcon
        , @NonNull AppCompatImageView closeIcon
        , @NonNull LinearLayout controlLayout
        , @NonNull TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeView = barcodeView;
        this.hintText = hintText;
        this.flashIcon = flashIcon;
        this.closeIcon = closeIcon;
        this.controlLayout = controlLayout;
        this.statusText = statusText;
    }
}
