/*
 * Holds the views of the item_aura_device_details layout and provides the static inflate methods
 * that create this binding. The views are an amount edit field, two spinners each inside a
 * FrameLayout, a guideline and several KerningTextViews. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout resource. The shorter overload fills in
 * DataBindingUtil's default component. The protected constructor, reached by the subclass that
 * inflateInternal creates, forwards the base arguments and then stores each view in a final field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Guideline;

import com.andrognito.kerningview.KerningTextView;
import com.uhooair.R;

public abstract class ItemAuraDeviceDetailsBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatEditText editAmount;

    public final com.andrognito.kerningview.KerningTextView textLabel;

    public final com.andrognito.kerningview.KerningTextView textUnit;

    public final android.widget.FrameLayout frameSpinnerContainer;

    public final androidx.appcompat.widget.AppCompatSpinner spinnerFirst;

    public final com.andrognito.kerningview.KerningTextView textValue;

    /**
     * This is a ConstraintLayout Guideline, an invisible anchor for positioning other views; it
     * holds no content.
     */
    public final androidx.constraintlayout.widget.Guideline guideline;

    public final com.andrognito.kerningview.KerningTextView textStatus;

    public final androidx.appcompat.widget.AppCompatSpinner spinnerSecond;

    public final android.widget.FrameLayout frameSecondContainer;

    public final com.andrognito.kerningview.KerningTextView textDescription;

    /**
     * Parameters arrive in a fixed order, and each one is stored once in the final field of the
     * same name.
     */
    protected ItemAuraDeviceDetailsBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        AppCompatEditText editAmount,
        KerningTextView textLabel,
        KerningTextView textUnit,
        FrameLayout frameSpinnerContainer,
        AppCompatSpinner spinnerFirst,
        KerningTextView textValue,
        Guideline guideline,
        KerningTextView textStatus,
        AppCompatSpinner spinnerSecond,
        FrameLayout frameSecondContainer,
        KerningTextView textDescription) {
        // The base constructor must run first; it receives the component, the root view and the
        // number of observed local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.editAmount = editAmount;
        this.textLabel = textLabel;
        this.textUnit = textUnit;
        this.frameSpinnerContainer = frameSpinnerContainer;
        this.spinnerFirst = spinnerFirst;
        this.textValue = textValue;
        this.guideline = guideline;
        this.textStatus = textStatus;
        this.spinnerSecond = spinnerSecond;
        this.frameSecondContainer = frameSecondContainer;
        this.textDescription = textDescription;
    }

    /**
     * Inflates with the default binding component.
     */
    public static ItemAuraDeviceDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This delegates to the four-argument overload, so inflating always goes through a single
        // path whichever overload the caller uses.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * As with LayoutInflater, attachToRoot chooses whether the inflated view is added to root;
     * root may also serve only to supply layout parameters.
     */
    public static ItemAuraDeviceDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                       Object component) {
        // inflateInternal returns a general ViewDataBinding, and the cast depends on the layout
        // resource item_aura_device_details mapping to a subclass of this type.
        return (ItemAuraDeviceDetailsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_aura_device_details, root, attachToRoot, component);
    }
}
