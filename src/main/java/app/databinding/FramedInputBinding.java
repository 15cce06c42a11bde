/*
 * Abstract holder for a framed input: a frame container, a custom input layout and an error text
 * view, each stored once by the constructor. There are no inflate helpers, so instances come only
 * through a subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.InputLayout;

public abstract class FramedInputBinding extends ViewDataBinding {

    public final android.widget.FrameLayout containerLayout;
    public final InputLayout inputLayout;
    public final android.widget.TextView errorText;

    protected FramedInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout containerLayout
        , InputLayout inputLayout
        , android.widget.TextView errorText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.inputLayout = inputLayout;
        this.errorText = errorText;
    }
}
