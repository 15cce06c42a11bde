/*
 * Declares the abstract base for the contact-support screen binding. It exposes its views as final
 * public fields and holds the view model as a bindable property for a subclass to fill. The
 * constructor only forwards the library arguments and stores each view reference it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.ui.setup.contactsupport.ContactSupportViewModel;

public abstract  class ContactSupportBinding extends ViewDataBinding {

    public final Button contactSupportButton;
    public final Button setupDeviceButton;
    public final LinearLayout contentLayout;
    public final Guideline guideline;
    public final AppCompatImageView iconImage;

    @Bindable
    protected ContactSupportViewModel viewModel;
    /**
     * Both include fields are declared with the binding types shown and are assigned as passed,
     * with no check of their contents.
     */
    public final LoadingBindingBase includedAppBar;
    public final ToolbarIncludeBindingBase includedLoading;
    public final LinearLayout textsLayout;
    public final TextView titleText;


    /**
     * A subclass must store the model in viewModel and decide how the bound views react; null is
     * accepted by the annotation.
     */
    public abstract void setViewModel(@Nullable ContactSupportViewModel viewModel);

    /**
     * localFieldCount goes straight to ViewDataBinding. Every other argument is stored unchanged,
     * in the same order as the fields.
     */
    protected ContactSupportBinding(Object bindingComponent, View root, int localFieldCount, Button contactSupportButton, Button setupDeviceButton, LinearLayout contentLayout, Guideline guideline, AppCompatImageView iconImage, LoadingBindingBase includedAppBar, ToolbarIncludeBindingBase includedLoading, LinearLayout textsLayout, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.contactSupportButton = contactSupportButton;
        this.setupDeviceButton = setupDeviceButton;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.iconImage = iconImage;
        this.includedAppBar = includedAppBar;
        this.includedLoading = includedLoading;
        this.textsLayout = textsLayout;
        this.titleText = titleText;
    }

}
