/*
 * Holds the views of a screen built around a draggable list, and the HomesViewModel it binds to. A
 * concrete subclass hands over every view once through the protected constructor and implements
 * setViewModel. contentBinding and footerBinding are nested bindings for included layouts, so
 * their views are reached through those objects. No inflate helper is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.homes.HomesViewModel;

import com.woxthebox.draglistview.DragListView;

public abstract class DragListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ConstraintLayout container;
    /**
     * DragListView comes from the external draglistview library, not from AndroidX or the
     * platform.
     */
    @NonNull
    public final DragListView dragListView;
    @NonNull
    public final LoadingBindingBase contentBinding;
    @NonNull
    public final AppBarBindingBase footerBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView hintText;
    // variables
    @Nullable
    protected HomesViewModel viewModel;

    /**
     * Each argument is stored unchanged in the field of the same name. The two Buttons and the
     * three TextViews share types, so only the subclass's argument order decides which view goes
     * where.
     */
    protected DragListBinding(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final Button primaryButton
        , @NonNull final Button secondaryButton
        , @NonNull final ImageView closeImage
        , @NonNull final ConstraintLayout container
        , @NonNull final DragListView dragListView
        , @NonNull final LoadingBindingBase contentBinding
        , @NonNull final AppBarBindingBase footerBinding
        , @NonNull final TextView titleText
        , @NonNull final TextView subtitleText
        , @NonNull final TextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.closeImage = closeImage;
        this.container = container;
        this.dragListView = dragListView;
        this.contentBinding = contentBinding;
        this.footerBinding = footerBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }

    /**
     * The viewModel field stays null until this is called; the subclass decides how the value is
     * applied to the views.
     */
    public abstract void setViewModel(@Nullable HomesViewModel viewModel);

}
