/*
 * Binds a row made of an icon, a label and a Material switch. The constructor stores each view in
 * a final field, so callers can read or change the switch through switchToggle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class BaseSwitchBinding extends ViewDataBinding {
    public final ImageView imageIcon;
    public final SwitchMaterial switchToggle;
    public final TextView textLabel;

    protected BaseSwitchBinding(Object bindingComponent,
                                View rootView,
                                int fieldCount,
                                ImageView imageIcon,
                                SwitchMaterial switchToggle,
                                TextView textLabel) {
        // The base constructor must run before the field assignments.
        super(bindingComponent, rootView, fieldCount);
        this.imageIcon = imageIcon;
        this.switchToggle = switchToggle;
        this.textLabel = textLabel;
    }
}
