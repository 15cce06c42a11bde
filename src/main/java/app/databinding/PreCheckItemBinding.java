/*
 * Typed view holder for the item_pre_check layout: three buttons, three icons and four text views,
 * all set once in the constructor. The static inflate methods load that layout through the data
 * binding base class. The shorter overload looks up the default binding component and delegates to
 * the longer one, which casts the result to this type. There are no bound variables, so callers
 * fill the views directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class PreCheckItemBinding extends ViewDataBinding {

    // views
    public final Button buttonFirst;
    public final Button buttonSecond;
    public final Button buttonThird;
    public final AppCompatImageView iconFirst;
    public final AppCompatImageView iconSecond;
    public final AppCompatImageView iconThird;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView labelText;

    /**
     * The ten views arrive as three buttons, three icons, then four texts. Swapping two views of
     * the same type still compiles but binds the wrong view.
     */
    protected PreCheckItemBinding(Object bindingComponent, View root, int localFieldCount,
        Button buttonFirst, Button buttonSecond, Button buttonThird,
        AppCompatImageView iconFirst, AppCompatImageView iconSecond, AppCompatImageView iconThird,
        TextView titleText, TextView subtitleText, TextView valueText, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    /**
     * Inflates with the default binding component.
     */
    public static PreCheckItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PreCheckItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PreCheckItemBinding)inflateInternal(inflater, R.layout.item_pre_check, root, attachToRoot, bindingComponent);
    }
}
