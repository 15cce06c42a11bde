/*
 * Exposes the icon, title and message views of an alerts menu item, keeps an alerts variable and
 * inflates the item layout. The three-argument inflate passes the default binding component to the
 * four-argument one. That method inflates item_menu_alerts and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixlevik.air.data.local.HomeAlerts;
import com.uhooair.R;

public abstract class MenuAlertsItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final ImageView alertIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    // variables
    protected HomeAlerts mAlerts;

    /**
     * Parameter names differ from the fields: imgAlert is stored as alertIcon, txtTitle as
     * titleText and txtMessage as messageText.
     */
    protected MenuAlertsItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView imgAlert
        , @NonNull TextView txtTitle, @NonNull TextView txtMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertIcon = imgAlert;
        this.titleText = txtTitle;
        this.messageText = txtMessage;
    }

    public abstract void setAlerts(@Nullable HomeAlerts alerts);

    @NonNull
    public static MenuAlertsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MenuAlertsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MenuAlertsItemBinding)inflateInternal(inflater, R.layout.item_menu_alerts, root, attachToRoot, bindingComponent);
    }

}
