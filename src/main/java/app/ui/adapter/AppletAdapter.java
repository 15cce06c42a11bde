/*
 * Shows a list of applets, one card each, using the color, name and icon of a representative
 * service. Each row's switch reflects the applet's status and sends toggles to the listener. For
 * applets that were never enabled or have an unknown status, a switch tap is undone and treated as
 * a tap on the whole row. Service icons are loaded through Glide with full disk caching.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvidor.Applet;
import com.valvidor.Service;
import com.uhooair.R;

import java.util.List;

import app.devicesetup2.Logger;

public class AppletAdapter extends RecyclerView.Adapter<AppletAdapter.AppletViewHolder> {
    private Context context;
    private List<Applet> applets;
    /**
     * Receives row clicks and toggles; when null, rows get no click handlers.
     */
    private OnAppletActionListener listener;

    public static class AppletViewHolder extends RecyclerView.ViewHolder {
        public View card;
        public TextView name;
        public TextView users;
        public TextView service;
        public ImageView icon;
        public SwitchCompat toggle;

        public AppletViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.view_card);
            name = itemView.findViewById(R.id.txt_name);
            users = itemView.findViewById(R.id.txt_users);
            service = itemView.findViewById(R.id.txt_service);
            icon = itemView.findViewById(R.id.img_service);
            toggle = itemView.findViewById(R.id.switch_enable);
        }
    }

    public AppletAdapter(Context context, List<Applet> applets, OnAppletActionListener listener) {
        this.context = context;
        this.applets = applets;
        this.listener = listener;
    }

    @Override
    public AppletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppletViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integrate_ifttt_applet, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppletViewHolder holder, final int position) {
        final Applet applet = applets.get(position);
        Service service = null;
        // Picks the first service whose name does not case-insensitively match the fixed string,
        // so the card shows the partner service rather than that one.
        for(Service s : applet.services) {
            if(!s.name.equalsIgnoreCase("uhoo")) {
                service = s;
                break;
            }
        }

        if(service == null) {
            // Falls back to the first service when all of them match; an applet with an empty
            // service list throws here.
            service = applet.services.get(0);
        }

        holder.name.setText(applet.name);
        holder.service.setText(service.name);
        holder.users.setText(String.valueOf(applet.enabledCount));

        // Card background uses the service's brand color value as a color int.
        holder.card.setBackgroundColor(service.brandColor);
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(service.colorIconUrl).apply(options).into(holder.icon);

        // Unknown and never-enabled applets always show as off, whatever else their status holds.
        if(applet.status == Applet.Status.unknown || applet.status == Applet.Status.never_enabled) {
            holder.toggle.setChecked(false);
        } else {
            holder.toggle.setChecked(applet.status == Applet.Status.enabled);
        }

        if(listener != null) {
            holder.toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.debug(this, "switch");
                    // The switch has already flipped by the time the click arrives, so it is
                    // flipped back and the row click runs instead; the applet must be set up
                    // through the row before it can be toggled.
                    if(applet.status == Applet.Status.unknown || applet.status == Applet.Status.never_enabled) {
                        holder.toggle.setChecked(!holder.toggle.isChecked());
                        holder.itemView.performClick();
                    } else {
                        // Passes the switch's new state and the position captured at bind time.
                        listener.onAppletToggled(applet, position, holder.toggle.isChecked());
                    }
                }
            });
        }

        if(listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAppletClick(applet, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return applets.size();
    }

    /**
     * Implemented by the screen hosting the list to react to row taps and switch changes.
     */
    public interface OnAppletActionListener {
        void onAppletClick(Applet applet, int position);
        void onAppletToggled(Applet applet, int position, boolean isChecked);
    }
}
