/*
 * Shows users a device is shared with. Each row can be swiped left to reveal a delete button
 * behind it. The adapter tracks which row is open and its email, so opening one row closes the
 * last. slideItem sets the translations: an open row has its foreground shifted left by the delete
 * width and its background at 0. A closed row has its foreground at 0 and its background pushed
 * right by the same width. A custom swipe listener maps taps, drags, flings and releases onto
 * slideItem, and the delete button and taps go to the listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevik.air.api.model.SharedToFromDevice;
import com.uhooair.R;

import java.util.List;

import app.ui.state.SwipeTouchListener;
import app.devicesetup2.Logger;

public class SharedDeviceAdapter extends RecyclerView.Adapter<SharedDeviceAdapter.SharedDeviceViewHolder> {
    private List<SharedToFromDevice> devices;
    private OnDeviceActionListener listener;
    /**
     * Width in pixels of the delete area, read from a dimension resource; zero turns slideItem
     * into a no-op.
     */
    private int deleteWidth;
    /**
     * Row currently slid open, if any, so opening another row can close it first.
     */
    private SharedDeviceViewHolder swipedHolder;
    private String swipedEmail;

    public class SharedDeviceViewHolder extends RecyclerView.ViewHolder {
        public View foreground;
        public View background;
        public View deleteButton;
        public TextView nameText;
        public TextView emailText;
        public View errorText;

        public SharedDeviceViewHolder(View itemView) {
            super(itemView);
            foreground = itemView.findViewById(R.id.view_item);
            background = itemView.findViewById(R.id.view_delete);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            nameText = itemView.findViewById(R.id.txt_name);
            emailText = itemView.findViewById(R.id.txt_email);
            errorText = itemView.findViewById(R.id.txt_error);

        }

        public void bind(SharedToFromDevice device, int position) {
            // Holders are reused, so every bind starts the row closed before its content is filled
            // in.
            slideItem(device.getEmail(), this, false);
            if(device.getLastName() != null) {
                nameText.setText(device.getGivenName() + " " + device.getLastName());
                emailText.setText(device.getEmail());
                nameText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
            } else {
                emailText.setText(device.getEmail());
                nameText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }

            if(listener != null) {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDelete(device, position);
                    }
                });

                itemView.setOnTouchListener(new SwipeTouchListener(nameText.getContext()) {
                    @Override
                    public void onTap() {
                        // A tap closes the open row, then the listener gets the tapped device.
                        itemView.performClick();
                        slideItem(swipedEmail, swipedHolder, false);
                        listener.onSwiped(device, position);
                    }

                    @Override
                    public void onRelease() {
                        // Snaps to whichever side is nearer. With a width of 200, a background at
                        // 60 opens and one at 140 closes; exactly 100 leaves the row as it is.
                        if(background.getTranslationX() < deleteWidth/2) {
                            slideItem(device.getEmail(), SharedDeviceViewHolder.this, true);
                        } else if(background.getTranslationX() > deleteWidth/2) {
                            slideItem(device.getEmail(), SharedDeviceViewHolder.this, false);
                        }
                    }

                    @Override
                    public void onSwipeLeft() {
                        slideItem(device.getEmail(), SharedDeviceViewHolder.this, true);
                    }

                    @Override
                    public void onSwipeRight() {
                        slideItem(device.getEmail(), SharedDeviceViewHolder.this, false);
                    }

                    @Override
                    public void onDrag(float deltaX, float deltaY) {
                        // Moves both layers by the drag delta, then snaps open if the background
                        // passes 0 and closed if the foreground passes 0, so the row never slides
                        // past either end.
                        foreground.setTranslationX(foreground.getTranslationX() + deltaX);
                        background.setTranslationX(background.getTranslationX() + deltaX);
                        if(background.getTranslationX() < 0) {
                            slideItem(device.getEmail(), SharedDeviceViewHolder.this, true);
                        } else if(foreground.getTranslationX() > 0) {
                            slideItem(device.getEmail(), SharedDeviceViewHolder.this, false);
                        }
                    }
                });
            }
        }
    }

    public SharedDeviceAdapter(Context context, List<SharedToFromDevice> devices, OnDeviceActionListener listener) {
        this.devices = devices;
        this.listener = listener;
        this.deleteWidth = context.getResources().getDimensionPixelSize(R.dimen.device_share_delete_width);
    }

    @Override
    public SharedDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SharedDeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_share, parent, false));
    }

    @Override
    public void onBindViewHolder(SharedDeviceViewHolder holder, int position) {
        holder.bind(devices.get(position), position);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Opens or closes one row by setting both layers' translations; any exception is logged, not
     * thrown.
     */
    public void slideItem(String email, SharedDeviceViewHolder holder, boolean open) {
        try {
            if (this.deleteWidth != 0) {
                if(open) {
                    // Closes the open row first; a null holder makes the inner call throw, and the
                    // catch below logs it.
                    if(swipedHolder != holder) {
                        slideItem(null, swipedHolder, false);
                    }

                    swipedEmail = email;
                    swipedHolder = holder;
                    holder.foreground.setTranslationX(-deleteWidth);
                    holder.background.setTranslationX(0);
                } else {
                    holder.foreground.setTranslationX(0);
                    holder.background.setTranslationX(deleteWidth);
                }
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    public interface OnDeviceActionListener {
        void onDelete(SharedToFromDevice device, int position);
        void onSwiped(SharedToFromDevice device, int position);
    }
}
