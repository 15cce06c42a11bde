/*
 * Stores typed references to an info row's icon, container and three text views, as handed in by a
 * concrete subclass after it resolves them. No binding logic lives here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ItemInfoBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView iconImage;
    public final ConstraintLayout itemLayout;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView unitText;
    /**
     * Arguments are assigned by position, and the field count goes straight to the superclass.
     */
    protected ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
, ImageView iconImage, ConstraintLayout itemLayout, TextView labelText, TextView valueText, TextView unitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.itemLayout = itemLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
    }
}
