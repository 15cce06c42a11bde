/*
 * Shows notification settings as switch rows: one summary row for all sensors and one row per
 * sensor type. Each row's type decides how it is drawn. The summary switch shows a partial style
 * when it is on but not every sensor is on. Switch taps go to the listener with the row and its
 * new state, and the row objects themselves are not changed here.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixlevik.air.data.remote.models.SensorType;
import com.uhooair.R;

import java.util.List;

public class NotifSettingsAdapter extends RecyclerView.Adapter<NotifSettingsAdapter.AlertViewHolder> {
    private List<NotifItem> items;
    private ItemListener listener;

    public class AlertViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private SwitchMaterial toggle;

        public AlertViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image_icon);
            title = itemView.findViewById(R.id.text_label);
            toggle = itemView.findViewById(R.id.switch_toggle);
        }

        public void bind(NotifItem item) {
            // titleRes is a string resource ID, set by each subclass constructor.
            title.setText(item.titleRes);

            toggle.setChecked(item.enabled);
            // The type field decides which subclass the item is cast to, so it must match the
            // class that set it.
            if(item.type == NotifItem.NotifItemType.SUMMARY) {
                SummaryItem summaryItem = (SummaryItem) item;
                icon.setVisibility(View.INVISIBLE);
                // Partial drawables only when the summary is on but not every sensor is on; all-on
                // and off use the normal look.
                if(summaryItem.allEnabled || !summaryItem.enabled) {
                    toggle.setThumbResource(R.drawable.switch_thumb);
                    toggle.setTrackResource(R.drawable.switch_track);
                } else {
                    toggle.setThumbResource(R.drawable.switch_thumb_partial);
                    toggle.setTrackResource(R.drawable.switch_track_partial);
                }
            } else {
                SensorItem sensorItem = (SensorItem) item;
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(sensorItem.sensorType.getIconRes(icon.getContext()));
                // Sensor rows reset to the normal drawables because a recycled holder may have
                // shown a partial summary.
                toggle.setThumbResource(R.drawable.switch_thumb);
                toggle.setTrackResource(R.drawable.switch_track);
            }

            if(listener != null) {
                toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the switch state after the tap flipped it and the holder's
                        // current adapter position, not the position at bind time.
                        listener.onSwitchChanged(item, toggle.isChecked(), getAdapterPosition());
                    }
                });
            }
        }
    }

    public static class SummaryItem extends NotifItem {
        /**
         * True when every sensor's notification is on; with enabled, it picks the normal or
         * partial switch look.
         */
        boolean allEnabled;

        public SummaryItem(boolean enabled, boolean allEnabled) {
            super(R.string.all_sensors, enabled);
            this.type = NotifItemType.SUMMARY;
            this.allEnabled = allEnabled;
        }
    }

    public static class SensorItem extends NotifItem {
        SensorType sensorType;

        /**
         * The title comes from the sensor type's name resource, resolved with the context.
         */
        public SensorItem(Context context, SensorType sensorType, boolean enabled) {
            super(sensorType.getNameRes(context), enabled);
            this.type = NotifItemType.SENSOR;
            this.sensorType = sensorType;
        }

        public SensorType getSensorType() {
            return sensorType;
        }
    }

    public static abstract class NotifItem {
        int titleRes;
        boolean enabled;
        /**
         * Set by the subclass constructor to SUMMARY or SENSOR; bind relies on it for the cast.
         */
        protected NotifItemType type;

        public NotifItem(int titleRes, boolean enabled) {
            this.titleRes = titleRes;
            this.enabled = enabled;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public NotifItemType getType() {
            return type;
        }

        public enum NotifItemType {
            SUMMARY,
            SENSOR
        }
    }

    public NotifSettingsAdapter(List<NotifItem> items, ItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlertViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_alerts, parent, false));
    }

    @Override
    public void onBindViewHolder(AlertViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemListener {
        /**
         * Called with the tapped item, its new on/off state and its current position.
         */
        void onSwitchChanged(NotifItem alert, boolean enabled, int position);
    }
}
