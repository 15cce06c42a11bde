/*
 * Holds the views of one import list row: a name, an icon, status text and icon, a progress bar
 * and a button, arranged with a Barrier. The inflate overloads inflate R.layout.item_import_device
 * through ViewDataBinding.inflateInternal, falling back to the default binding component, and cast
 * the result to this type. There is no variable setter; the public fields are the only access to
 * the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;

import com.uhooair.R;

public abstract class ImportDeviceItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * A Barrier draws nothing; it places constrained views against the farthest edge of the views
     * it references.
     */
    @NonNull
    public final Barrier importBarrier;
    @NonNull
    public final AppCompatButton importButton;
    @NonNull
    public final TextView importNameText;
    @NonNull
    public final AppCompatImageView importIcon;
    @NonNull
    public final ProgressBar importProgress;
    @NonNull
    public final TextView importStatusText;
    @NonNull
    public final AppCompatImageView importStatusIcon;

    /**
     * Seven views are stored unchanged. The two AppCompatImageViews and the two TextViews share
     * types, so only the argument order keeps them apart.
     */
    protected ImportDeviceItemBinding(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final Barrier importBarrier
        , @NonNull final AppCompatButton importButton
        , @NonNull final TextView importNameText
        , @NonNull final AppCompatImageView importIcon
        , @NonNull final ProgressBar importProgress
        , @NonNull final TextView importStatusText
        , @NonNull final AppCompatImageView importStatusIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.importBarrier = importBarrier;
        this.importButton = importButton;
        this.importNameText = importNameText;
        this.importIcon = importIcon;
        this.importProgress = importProgress;
        this.importStatusText = importStatusText;
        this.importStatusIcon = importStatusIcon;
    }

    @NonNull
    public static ImportDeviceItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Passes the default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes item_import_device is bound to an ImportDeviceItemBinding subclass;
     * otherwise it throws ClassCastException.
     */
    @NonNull
    public static ImportDeviceItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (ImportDeviceItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_import_device, root, attachToRoot, bindingComponent);
    }
}
