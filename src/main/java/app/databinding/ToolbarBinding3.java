/*
 * Holds the views of an app bar: an AppBarLayout, a MainToolbar, a logo, three texts and a
 * ConstraintLayout. There is no variable and no inflate helper, so a subclass passes the views in
 * once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ixlevik.air.app.widget.MainToolbar;

public abstract class ToolbarBinding3 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final MainToolbar mainToolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView actionText;
    /**
     * Public here, unlike the private root fields kept by the concrete bindings in this package.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The three TextViews share a type, so only the argument order decides which one holds the
     * title, the subtitle and the action text.
     */
    protected ToolbarBinding3(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final AppBarLayout appBarLayout
        , @NonNull final ImageView logoImage
        , @NonNull final MainToolbar mainToolbar
        , @NonNull final TextView titleText
        , @NonNull final TextView subtitleText
        , @NonNull final TextView actionText
        , @NonNull final ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.logoImage = logoImage;
        this.mainToolbar = mainToolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.rootLayout = rootLayout;
    }

}
