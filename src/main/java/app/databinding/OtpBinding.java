/*
 * Holds the views of a one-time code entry screen and its OtpViewModel: an OtpView input, status
 * texts, a submit button, and nested bindings for loading and toolbar layouts. A concrete subclass
 * supplies all views once through the protected constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.otp.OtpViewModel;

import com.mukesh.OtpView;

public abstract class OtpBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final Button submitButton;
    @NonNull
    public final ConstraintLayout otpContainer;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final LoadingBindingBase loading;
    @NonNull
    public final ToolbarOnlyBinding toolbar;
    /**
     * OtpView comes from an external library rather than AndroidX or the platform.
     */
    @NonNull
    public final OtpView otpView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView countdownText;
    @NonNull
    public final TextView errorText;
    // variables
    @Nullable
    protected OtpViewModel viewModel;

    /**
     * Twelve arguments are stored unchanged. Five TextViews and two ImageViews share types, so
     * only the argument order ties each one to its field.
     */
    protected OtpBinding(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final Button submitButton
        , @NonNull final ConstraintLayout otpContainer
        , @NonNull final ImageView backImage
        , @NonNull final ImageView logoImage
        , @NonNull final LoadingBindingBase loading
        , @NonNull final ToolbarOnlyBinding toolbar
        , @NonNull final OtpView otpView
        , @NonNull final TextView titleText
        , @NonNull final TextView subtitleText
        , @NonNull final TextView emailText
        , @NonNull final TextView countdownText
        , @NonNull final TextView errorText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.otpContainer = otpContainer;
        this.backImage = backImage;
        this.logoImage = logoImage;
        this.loading = loading;
        this.toolbar = toolbar;
        this.otpView = otpView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emailText = emailText;
        this.countdownText = countdownText;
        this.errorText = errorText;
    }

    /**
     * The viewModel field is null until this is called; the subclass applies the value.
     */
    public abstract void setViewModel(@Nullable OtpViewModel viewModel);

}
