/*
 * Exposes a Wi-Fi reconnect screen's cancel and connect buttons, two step layouts with their
 * texts, and the buttons row, and inflates that layout through static factories. The
 * three-argument inflate forwards to the four-argument one, which inflates the layout resource
 * through the data binding runtime and casts the result to this type.
 */
package app.databinding;

import android.view.View;

public abstract class WifiConnectAgainBinding extends androidx.databinding.ViewDataBinding {


    public final android.widget.Button mCancelButton;
    public final android.widget.Button mConnectButton;
    public final android.widget.LinearLayout mStepOneLayout;
    public final android.widget.LinearLayout mStepTwoLayout;
    public final android.widget.TextView mStepOneText;
    public final android.widget.TextView mStepTwoText;
    public final android.widget.LinearLayout mButtonsLayout;
    /**
     * Views are stored in argument order, so subclasses must pass them in this sequence.
     */
    protected WifiConnectAgainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancelButton, android.widget.Button connectButton
        , android.widget.LinearLayout stepOneLayout, android.widget.LinearLayout stepTwoLayout
        , android.widget.TextView stepOneText, android.widget.TextView stepTwoText
        , android.widget.LinearLayout buttonsLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mCancelButton = cancelButton;
        this.mConnectButton = connectButton;
        this.mStepOneLayout = stepOneLayout;
        this.mStepTwoLayout = stepTwoLayout;
        this.mStepOneText = stepOneText;
        this.mStepTwoText = stepTwoText;
        this.mButtonsLayout = buttonsLayout;
    }

    /**
     * The getDefaultComponent result is passed as the component.
     */
    public static WifiConnectAgainBinding inflate(
        android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot
    ) {
        // root and attachToRoot are passed through unchanged, so attaching follows the usual
        // LayoutInflater rule.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    /**
     * Takes an explicit binding component instead of the default one; root and attachToRoot go
     * straight to inflateInternal.
     */
    public static WifiConnectAgainBinding inflate(
        android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component
    ) {
        // The cast expects the runtime to build a WifiConnectAgainBinding for this layout; any
        // other binding type would throw ClassCastException.
        return (WifiConnectAgainBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.uhooair.R.layout.activity_uhoowifi_connect_again, root, attachToRoot, component);
    }

}
