/*
 * Abstract binding for a long form: text inputs and dropdowns, each with a TextInputLayout,
 * matching label and error TextViews, and header, helper and footer texts. Every view reference is
 * a public final field assigned once in the constructor. A subclass must pass views in parameter
 * order, which is grouped by kind and differs from the field declaration order. Two mutable slots
 * sit beside the views: mViewModel, with the abstract setViewModel, and mHandler, read by
 * getHandler and set through the abstract setHandler. Neither slot is assigned by this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.devicesettings.DeviceSettingsViewModel;

public abstract class SensorFormBinding extends ViewDataBinding {

    /**
     * Starts null; this class never assigns or reads it, leaving both to subclasses.
     */
    protected DeviceSettingsViewModel mViewModel;
    public final TextInputEditText nameInput;
    public final MaterialAutoCompleteTextView typeDropdown;
    public final TextView sensorLabel;
    public final TextInputEditText phoneInput;
    public final TextInputEditText addressInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout typeLayout;
    public final TextInputLayout addressLayout;
    public final TextInputLayout countryLayout;
    public final TextInputLayout sensorLayout;
    public final TextView statusText;
    public final TextView phoneLabel;
    public final TextInputLayout phoneLayout;
    public final TextView nameLabel;
    public final ScrollView scrollView;
    public final TextView addressLabel;
    public final TextView infoText;
    public final TextView deleteLabel;
    public final TextView titleText;
    public final TextInputLayout categoryLayout;
    public final TextView hintText;
    public final MaterialAutoCompleteTextView countryDropdown;
    public final MaterialAutoCompleteTextView cityDropdown;
    public final TextInputLayout cityLayout;
    public final TextView footerText;
    public final TextView subtitleText;
    public final TextView cancelLabel;
    public final ConstraintLayout rootLayout;
    public final TextView categoryLabel;
    public final AppCompatImageView clearIcon;
    public final MaterialAutoCompleteTextView sensorDropdown;

    /**
     * The only view field marked NonNull; the rest carry no nullness annotation.
     */
    @NonNull
    public final MaterialAutoCompleteTextView categoryDropdown;
    public final TextView counterText;
    public final TextView helperText;
    public final TextView saveLabel;
    public final TextView typeLabel;
    public final TextView nameError;
    public final TextView cityError;
    public final TextView addressError;
    public final TextView typeError;
    public final TextView phoneError;
    public final TextView sensorError;
    public final TextView categoryError;
    public final TextView cityLabel;
    public final TextView countryError;
    public final TextView countryLabel;


    /**
     * Parameters run in this order: the eight inputs and dropdowns, clearIcon, rootLayout,
     * scrollView, the eight TextInputLayouts, titleText and subtitleText, the eight labels, the
     * eight errors, then nine other texts. Swapping two arguments of the same type compiles but
     * binds the wrong view.
     */
    protected SensorFormBinding(
            Object component,
            View root,
            int localFieldCount,
            TextInputEditText nameInput,
            MaterialAutoCompleteTextView categoryDropdown,
            MaterialAutoCompleteTextView typeDropdown,
            TextInputEditText phoneInput,
            TextInputEditText addressInput,
            MaterialAutoCompleteTextView countryDropdown,
            MaterialAutoCompleteTextView cityDropdown,
            MaterialAutoCompleteTextView sensorDropdown,
            AppCompatImageView clearIcon,
            ConstraintLayout rootLayout,
            ScrollView scrollView,
            TextInputLayout nameLayout,
            TextInputLayout categoryLayout,
            TextInputLayout typeLayout,
            TextInputLayout phoneLayout,
            TextInputLayout addressLayout,
            TextInputLayout countryLayout,
            TextInputLayout cityLayout,
            TextInputLayout sensorLayout,
            TextView titleText,
            TextView subtitleText,
            TextView nameLabel,
            TextView categoryLabel,
            TextView typeLabel,
            TextView phoneLabel,
            TextView addressLabel,
            TextView countryLabel,
            TextView cityLabel,
            TextView sensorLabel,
            TextView nameError,
            TextView categoryError,
            TextView typeError,
            TextView phoneError,
            TextView addressError,
            TextView countryError,
            TextView cityError,
            TextView sensorError,
            TextView hintText,
            TextView helperText,
            TextView counterText,
            TextView saveLabel,
            TextView cancelLabel,
            TextView deleteLabel,
            TextView footerText,
            TextView statusText,
            TextView infoText
    ) {
        super(component, root, localFieldCount);
        this.nameInput = nameInput;
        this.categoryDropdown = categoryDropdown;
        this.typeDropdown = typeDropdown;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.countryDropdown = countryDropdown;
        this.cityDropdown = cityDropdown;
        this.sensorDropdown = sensorDropdown;
        this.clearIcon = clearIcon;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.nameLayout = nameLayout;
        this.categoryLayout = categoryLayout;
        this.typeLayout = typeLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.countryLayout = countryLayout;
        this.cityLayout = cityLayout;
        this.sensorLayout = sensorLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameLabel = nameLabel;
        this.categoryLabel = categoryLabel;
        this.typeLabel = typeLabel;
        this.phoneLabel = phoneLabel;
        this.addressLabel = addressLabel;
        this.countryLabel = countryLabel;
        this.cityLabel = cityLabel;
        this.sensorLabel = sensorLabel;
        this.nameError = nameError;
        this.categoryError = categoryError;
        this.typeError = typeError;
        this.phoneError = phoneError;
        this.addressError = addressError;
        this.countryError = countryError;
        this.cityError = cityError;
        this.sensorError = sensorError;
        this.hintText = hintText;
        this.helperText = helperText;
        this.counterText = counterText;
        this.saveLabel = saveLabel;
        this.cancelLabel = cancelLabel;
        this.deleteLabel = deleteLabel;
        this.footerText = footerText;
        this.statusText = statusText;
        this.infoText = infoText;
    }

    /**
     * Accepts null; what the subclass does with the value is not fixed here.
     */
    public abstract void setViewModel(@Nullable DeviceSettingsViewModel viewModel);

    /**
     * The form's editor-action handler (the hosting fragment); the subclass attaches it to the
     * name and note inputs.
     */
    protected TextView.OnEditorActionListener mHandler;

    /**
     * Returns whatever was last stored in mHandler, or null before anything is stored.
     */
    @Nullable
    public TextView.OnEditorActionListener getHandler() {
        return mHandler;
    }

    /**
     * getHandler only reads mHandler, so an implementation must store the handler there for
     * getHandler to return it.
     */
    public abstract void setHandler(@Nullable TextView.OnEditorActionListener handler);

}
