/*
 * Binds one item_floor row to a BuildingFloor. The row has a button, a nested RecyclerView and six
 * text views, including the subtitle typed AppCompatTextView. Callers inflate the row through the
 * static methods and then call setFloor, whose implementing subclass decides how the floor maps
 * onto the views. The RecyclerView is exposed so a caller can give it the adapter and layout
 * manager it needs to show anything.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevik.air.data.local.biz.BuildingFloor;
import com.uhooair.R;

public abstract class FloorItemBinding extends ViewDataBinding {

    // views
    public final AppCompatButton button;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final AppCompatTextView subtitleText;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView countText;
    public final TextView statusText;
    // variables
    protected BuildingFloor floor;

    /**
     * subtitleText is an AppCompatTextView while the other five texts are plain TextView, so
     * arguments must follow this exact order.
     */
    protected FloorItemBinding(Object bindingComponent, View root, int localFieldCount,
        AppCompatButton button, RecyclerView recyclerView, TextView titleText,
        AppCompatTextView subtitleText,
        TextView valueText, TextView labelText, TextView countText, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.countText = countText;
        this.statusText = statusText;
    }

    public abstract void setFloor(BuildingFloor floor);

    /**
     * Inflates with the default binding component.
     */
    public static FloorItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FloorItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FloorItemBinding)inflateInternal(inflater, R.layout.item_floor, root, attachToRoot, bindingComponent);
    }
}
