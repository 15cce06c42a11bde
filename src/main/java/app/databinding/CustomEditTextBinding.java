/*
 * Exposes the parts of a custom text-input widget: an icon, a KerningButton action, the
 * AppCompatEditText itself, the imageClear icon, the ConstraintLayout root and a label. Two static
 * factories inflate layout edittext_custom. The three-argument inflate fills in the default
 * component and delegates to inflateWithComponent, which does the actual inflation and cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningButton;
import com.uhooair.R;

public abstract class CustomEditTextBinding extends ViewDataBinding {
    public final ImageView imageIcon;
    public final KerningButton actionButton;
    public final AppCompatEditText inputText;
    public final ImageView imageClear;
    public final ConstraintLayout layoutRoot;
    public final TextView textLabel;

    /**
     * Each argument goes into the field of the same name, and imageIcon and imageClear share a
     * type, so swapping them would compile.
     */
    protected CustomEditTextBinding(Object bindingComponent,
                                    View rootView,
                                    int fieldCount,
                                    ImageView imageIcon,
                                    KerningButton actionButton,
                                    AppCompatEditText inputText,
                                    ImageView imageClear,
                                    ConstraintLayout layoutRoot,
                                    TextView textLabel) {
        super(bindingComponent, rootView, fieldCount);
        this.imageIcon = imageIcon;
        this.actionButton = actionButton;
        this.inputText = inputText;
        this.imageClear = imageClear;
        this.layoutRoot = layoutRoot;
        this.textLabel = textLabel;
    }

    /**
     * Inflate the layout with the default DataBindingComponent
     */
    public static CustomEditTextBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent,
                                                boolean attachToParent) {
        // This calls a separately named overload rather than another inflate, so callers who want
        // a custom component must use inflateWithComponent.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate with explicit DataBindingComponent (nullable)
     */
    public static CustomEditTextBinding inflateWithComponent(LayoutInflater inflater,
                                                             ViewGroup parent,
                                                             boolean attachToParent,
                                                             @Nullable Object dataBindingComponent) {
        // The cast succeeds only because the binding created for edittext_custom extends this
        // class. The parent and attach flag go straight to the inflater.
        return (CustomEditTextBinding) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.edittext_custom,
                parent,
                attachToParent,
                dataBindingComponent
        );
    }
}
