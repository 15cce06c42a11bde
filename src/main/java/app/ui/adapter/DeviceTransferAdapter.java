/*
 * Lists users a device can be transferred to and allows one row to be selected, shown by a check
 * mark. The selected row's position lives in the adapter, and the holder currently showing the
 * check is kept as well. When another row is tapped, the adapter hides the old check directly
 * instead of rebinding that row. Rows without a last name show only the email plus an error view.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevik.air.api.model.SharedToFromDevice;
import com.uhooair.R;

import java.util.List;

public class DeviceTransferAdapter extends RecyclerView.Adapter<DeviceTransferAdapter.DeviceTransferViewHolder> {
    private List<SharedToFromDevice> devices;
    private OnDeviceSelectListener listener;
    /**
     * Position of the selected row; −1 until a row is tapped.
     */
    private int selectedPosition;

    /**
     * Holder that currently shows the check, so a tap on another row can clear it without a
     * rebind.
     */
    private DeviceTransferViewHolder selectedHolder;
    /**
     * Selection before the latest tap; written on each new selection.
     */
    private int lastPosition;

    public class DeviceTransferViewHolder extends RecyclerView.ViewHolder {
        public ImageView check;
        public TextView name;
        public TextView email;
        public TextView error;

        public DeviceTransferViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.img_check);
            name = itemView.findViewById(R.id.txt_name);
            email = itemView.findViewById(R.id.txt_email);
            error = itemView.findViewById(R.id.txt_error);
        }

        public void bind(SharedToFromDevice device, int position) {
            // A missing last name is the signal to hide the name and show the error view.
            if(device.getLastName() != null) {
                name.setText(device.getGivenName() + " " + device.getLastName());
                email.setText(device.getEmail());
                name.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
            } else {
                email.setText(device.getEmail());
                error.setVisibility(View.VISIBLE);
                name.setVisibility(View.GONE);
            }

            check.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            // Picks up the selected row's holder whenever it is bound, so a later tap can clear
            // its check.
            if(selectedPosition == position) {
                selectedHolder = this;
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row that is already checked does nothing, so the listener only
                    // hears about changes.
                    if(check.getVisibility() != View.VISIBLE) {
                        check.setVisibility(View.VISIBLE);
                        lastPosition = selectedPosition;
                        selectedPosition = position;

                        // Clears the previous check unless it belongs to this same recycled
                        // holder.
                        if(selectedHolder != null && selectedHolder != DeviceTransferViewHolder.this) {
                            selectedHolder.check.setVisibility(View.GONE);
                        }

                        selectedHolder = DeviceTransferViewHolder.this;
                        if(listener != null) {
                            listener.onDeviceSelected(device, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Both positions start at −1, so no row is checked on first display.
     */
    public DeviceTransferAdapter(List<SharedToFromDevice> devices, OnDeviceSelectListener listener) {
        this.selectedPosition = -1;
        this.lastPosition = -1;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public DeviceTransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceTransferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceTransferViewHolder holder, int position) {
        holder.bind(devices.get(position), position);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnDeviceSelectListener {
        void onDeviceSelected(SharedToFromDevice device, int position);
    }
}
