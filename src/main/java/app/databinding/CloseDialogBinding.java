/*
 * Holds direct references to a dialog layout's close button, icon and title so callers reach them
 * without view lookups. Subclasses supply these views from their mapped binding array through the
 * protected constructor.
 */
package app.databinding;

import android.view.View;

public abstract class CloseDialogBinding extends androidx.databinding.ViewDataBinding {


    public final android.widget.Button mCloseButton;
    public final androidx.appcompat.widget.AppCompatImageView mIconView;
    public final android.widget.TextView mTitleView;
    protected CloseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button closeButton, androidx.appcompat.widget.AppCompatImageView iconView
        , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mCloseButton = closeButton;
        this.mIconView = iconView;
        this.mTitleView = titleView;
    }
}
