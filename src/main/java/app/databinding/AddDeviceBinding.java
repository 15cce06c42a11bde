/*
 * Keeps direct references to the views of a form layout: an icon, two edit fields each inside its
 * own linear layout, a spinner, two buttons, several text views, a frame container and an included
 * toolbar binding. A concrete subclass finds these views and passes them to the protected
 * constructor. The constructor hands the binding component, root view and local field count to
 * ViewDataBinding, then stores each view in a final public field. Callers then read and wire the
 * views through those fields without searching the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.andrognito.kerningview.KerningButton;
import com.andrognito.kerningview.KerningTextView;

public abstract class AddDeviceBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imageIcon;

    public final android.widget.Button buttonSave;

    public final androidx.appcompat.widget.AppCompatSpinner spinnerType;

    public final com.andrognito.kerningview.KerningButton buttonAdd;

    /**
     * Holds the binding object of an included layout rather than a plain View, so the views inside
     * it are reached through that binding's own fields.
     */
    public final ToolbarIncludeBindingBase viewAddDevice;

    public final androidx.appcompat.widget.AppCompatEditText editName;

    public final android.widget.LinearLayout layoutName;

    public final com.andrognito.kerningview.KerningTextView textTitle;

    public final com.andrognito.kerningview.KerningTextView textSubtitle;

    public final android.widget.TextView textError;

    public final androidx.appcompat.widget.AppCompatEditText editLocation;

    public final android.widget.LinearLayout layoutLocation;

    public final com.andrognito.kerningview.KerningTextView textLabel;

    public final android.widget.FrameLayout frameContainer;

    public final com.andrognito.kerningview.KerningTextView textHint;

    public final android.widget.TextView textFooter;

    /**
     * The parameter order is fixed and a subclass must pass its views in exactly this order;
     * because the parameters are typed, a view of the wrong type fails at the subclass's cast, not
     * here.
     */
    protected AddDeviceBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView imageIcon,
        Button buttonSave,
        AppCompatSpinner spinnerType,
        KerningButton buttonAdd,
        ToolbarIncludeBindingBase viewAddDevice,
        AppCompatEditText editName,
        LinearLayout layoutName,
        KerningTextView textTitle,
        KerningTextView textSubtitle,
        TextView textError,
        AppCompatEditText editLocation,
        LinearLayout layoutLocation,
        KerningTextView textLabel,
        FrameLayout frameContainer,
        KerningTextView textHint,
        android.widget.TextView textFooter) {
        // The base constructor takes _localFieldCount as the number of observable local slots it
        // tracks; Java requires this call before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Every field is final, so it is set once here and refers to the same view for the life of
        // the binding.
        this.imageIcon = imageIcon;
        this.buttonSave = buttonSave;
        this.spinnerType = spinnerType;
        this.buttonAdd = buttonAdd;
        this.viewAddDevice = viewAddDevice;
        this.editName = editName;
        this.layoutName = layoutName;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textError = textError;
        this.editLocation = editLocation;
        this.layoutLocation = layoutLocation;
        this.textLabel = textLabel;
        this.frameContainer = frameContainer;
        this.textHint = textHint;
        this.textFooter = textFooter;
    }
}
