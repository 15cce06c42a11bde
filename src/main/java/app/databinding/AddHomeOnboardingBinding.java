/*
 * Holds typed references to the views of the add-home onboarding modal layout, plus the
 * HomeViewModel bound to it. The class is abstract: subclasses supply setViewModel and the binding
 * logic. Callers get an instance through either inflate overload. The three-argument form
 * delegates to the four-argument one with DataBindingUtil's default component, and
 * ViewDataBinding.inflateInternal then inflates the layout and builds the binding. The constructor
 * only stores views that were already found, so every view field stays fixed once the binding
 * exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.home.ui.HomeViewModel;

import com.uhooair.R;

public abstract class AddHomeOnboardingBinding extends ViewDataBinding {

    /**
     * Model last handed to setViewModel; protected so a subclass can read it while binding views,
     * and null until one is set.
     */
    protected HomeViewModel mViewModel;

    public final android.widget.Button closeButton;
    public final android.widget.Button backButton;
    public final android.widget.Button confirmButton;
    public final android.widget.EditText nameInput;
    public final androidx.appcompat.widget.AppCompatImageView headerImage;
    public final android.widget.LinearLayout contentLayout;
    /**
     * Typed as a binding object rather than a View, so the included loading layout's own views are
     * reached through it.
     */
    public final LoadingBindingBase loadingView;
    public final android.widget.FrameLayout progressContainer;
    public final androidx.recyclerview.widget.RecyclerView itemList;
    public final android.widget.ScrollView scrollContainer;
    public final android.widget.TextView titleText;
    public final android.widget.TextView descriptionText;

    /**
     * Passes the component, root view and number of observed local fields up to ViewDataBinding,
     * then keeps each view as given; the caller resolves the views, so nothing is looked up here.
     */
    protected AddHomeOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button closeButton
        , android.widget.Button backButton
        , android.widget.Button confirmButton
        , android.widget.EditText nameInput
        , androidx.appcompat.widget.AppCompatImageView headerImage
        , android.widget.LinearLayout contentLayout
        , LoadingBindingBase loadingView
        , android.widget.FrameLayout progressContainer
        , androidx.recyclerview.widget.RecyclerView itemList
        , android.widget.ScrollView scrollContainer
        , android.widget.TextView titleText
        , android.widget.TextView descriptionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.nameInput = nameInput;
        this.headerImage = headerImage;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
        this.progressContainer = progressContainer;
        this.itemList = itemList;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Left abstract so each subclass decides how a new model reaches the views.
     */
    public abstract void setViewModel(HomeViewModel viewModel);

    /**
     * Shortcut that passes DataBindingUtil's default binding component to the four-argument
     * overload.
     */
    public static AddHomeOnboardingBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the add-home onboarding modal layout, attaching it to root only when attachToRoot
     * is true, and returns the binding created for it, typed through the generic call.
     */
    public static AddHomeOnboardingBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AddHomeOnboardingBinding>inflateInternal(inflater, R.layout.modal_add_home_onboarding,
            root, attachToRoot, component);
    }
}
