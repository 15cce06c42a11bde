/*
 * Abstract binding for a screen with a barcode view, flash and close icons, a result row and an
 * included loading binding, each a public final field assigned once in the constructor.
 * loadingView is a LoadingBindingBase, so its views are reached through that binding. Arguments
 * must follow the parameter order, which differs from the declaration order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class ScannerBinding3 extends ViewDataBinding {

    public final DecoratedBarcodeView barcodeView;

    public final ImageView flashIcon;

    public final TextView resultText;
    public final AppCompatImageView closeIcon;

    public final LinearLayout resultLayout;
    public final LoadingBindingBase loadingView;

    protected ScannerBinding3(
            Object component,
            View root,
            int localFieldCount,
            DecoratedBarcodeView barcodeView,
            ImageView flashIcon,
            LoadingBindingBase loadingView,
            androidx.appcompat.widget.AppCompatImageView closeIcon,
            LinearLayout resultLayout,
            TextView resultText
    ) {
        super(component, root, localFieldCount);
        this.barcodeView = barcodeView;
        this.flashIcon = flashIcon;
        this.loadingView = loadingView;
        this.closeIcon = closeIcon;
        this.resultLayout = resultLayout;
        this.resultText = resultText;
    }

}
