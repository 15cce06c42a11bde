/*
 * Abstract binding for one row of the scanner list, holding an action button, an icon image, and
 * title and subtitle texts. Either inflate overload builds it from the row layout. The
 * three-argument overload passes DataBindingUtil's default component on to the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class ScannerItemBinding extends ViewDataBinding {

    public final android.widget.Button actionButton;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;

    protected ScannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button actionButton
        , android.widget.ImageView iconImage
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ScannerItemBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ScannerItemBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the row is added to root at once; with false, root only supplies
        // layout parameters and the caller attaches the row.
        return ViewDataBinding.<ScannerItemBinding>inflateInternal(inflater, R.layout.item_scanner_list,
            root, attachToRoot, component);
    }
}
