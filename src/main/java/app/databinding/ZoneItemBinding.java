/*
 * Binds one item_zone row to a Building.Zone: a container, a name text and a count text. Callers
 * inflate the row through the static pair, where the shorter overload supplies the default binding
 * component, and then call setZone. The subclass implementing setZone decides how the zone reaches
 * the two texts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.remote.models.Building;
import com.uhooair.R;

public abstract class ZoneItemBinding extends ViewDataBinding {

    // views
    public final LinearLayoutCompat container;
    public final TextView nameText;
    public final TextView countText;
    // variables
    protected Building.Zone zone;

    protected ZoneItemBinding(Object bindingComponent, View root, int localFieldCount,
        LinearLayoutCompat container, TextView nameText, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.nameText = nameText;
        this.countText = countText;
    }

    public abstract void setZone(Building.Zone zone);

    /**
     * The default component is fetched and passed on to inflation.
     */
    public static ZoneItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // the default component is looked up and passed on
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ZoneItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // For a RecyclerView row, pass the parent as root with attachToRoot false. The row then
        // gets layout params from the parent without being added to it.
        return (ZoneItemBinding)inflateInternal(inflater, R.layout.item_zone, root, attachToRoot, bindingComponent);
    }
}
