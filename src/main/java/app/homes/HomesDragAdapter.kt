/*
 * Shows a mixed, draggable list in which each DevicesHomes entry appears as a shared header, an
 * unassigned home, an editable home or a device, by switching the visibility of three sibling
 * layouts inside one inflated row. The DragItemAdapter base builds and drags rows, while bindItem
 * picks the layout and rewires listeners on every bind, because recycled holders move between item
 * kinds. Inline renaming is driven by focus: gaining focus reveals a save button, and saving or
 * tapping the row hides it again. Rename, delete, edit-home and edit-device requests are passed on
 * to the owning DevicesAndHomesActivity.
 */
package app.homes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.state.HomeNameChecker
import app.ui.state.ViewUtils
import com.ixlevik.air.api.model.DevicesHomes
import com.ixlevik.air.ui.consumer.homes.devicesandhomes.DevicesAndHomesActivity
import com.uhooair.R
import com.woxthebox.draglistview.DragItemAdapter

/**
 * Drag list adapter showing homes and devices.
 */
class HomesDragAdapter(
    private val items: List<DevicesHomes>,
    private val grabHandleId: Int,
    private val dragOnLongPress: Boolean,
    private val activity: DevicesAndHomesActivity
) : DragItemAdapter<DevicesHomes, HomesDragAdapter.HomeViewHolder>() {

    init {
        // Hands the constructor list to the base adapter for drag handling, while getUniqueItemId
        // and bindItem keep indexing the constructor list directly.
        itemList = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every item kind uses the same row layout, and bindItem shows only the section it needs.
        // attachToRoot is false because the RecyclerView attaches the view itself.
        val view = inflater.inflate(R.layout.item_drag, parent, false)
        // The grab handle id and long-press flag go to the base ViewHolder, which uses them to
        // decide how a drag starts.
        return HomeViewHolder(view, grabHandleId, dragOnLongPress)
    }

    /**
     * Stable ids come from each item's own id, so the drag library can follow an item as it moves;
     * two items sharing an id could not be told apart.
     */
    override fun getUniqueItemId(position: Int): Long = items[position].id

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Public, so callers can rebind a holder directly. It calls the base bind first so the drag
     * library can prepare the holder, then leaves exactly one layout visible. Each branch sets
     * every visibility it relies on, because a holder may have last shown a different kind of
     * item.
     */
    fun bindItem(holder: HomeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val context = holder.homeDragLayout.context
        val item = items[position]

        // Home rows need a non-null home and device rows a non-null device; the !! calls throw
        // otherwise.
        if (item.isHome) {
            // hide device layout
            holder.deviceDragLayout.visibility = View.GONE
            // A shared header is recognised only by its name matching the localized shared label,
            // not by any flag on the item.
            if (item.home!!.name == context.getString(R.string.shared_label)) {
                // show shared label and not a real home
                holder.sharedDragLayout.visibility = View.VISIBLE
                holder.homeDragLayout.visibility = View.GONE
            } else {
                // show home name layout
                holder.sharedDragLayout.visibility = View.GONE
                holder.homeDragLayout.visibility = View.VISIBLE

                // home name
                if (item.home!!.name == context.getString(R.string.unassigned_label)) {
                    // An unassigned home, whose name matches the localized unassigned label, is
                    // shown greyed and cannot be edited, and its chevron is hidden while keeping
                    // its space.
                    holder.homeNameEdit.isEnabled = false
                    holder.chevronView.visibility = View.INVISIBLE
                    holder.homeIconView.setImageResource(R.drawable.ic_home_small_gray)
                    holder.homeNameEdit.setTextColor(ContextCompat.getColor(context, R.color.uhooGrayDark3))
                    // Recycled holders may still carry listeners from a normal home, so the click
                    // is replaced and the long-press cleared; the focus listener set for normal
                    // homes is not reset on this path.
                    holder.homeDragLayout.setOnClickListener { view -> onUnassignedHomeClick(view) }
                    holder.homeDragLayout.setOnLongClickListener(null)
                } else {
                    holder.homeNameEdit.isEnabled = true
                    holder.chevronView.visibility = View.VISIBLE
                    holder.homeIconView.setImageResource(R.drawable.ic_home_small_blue)
                    holder.homeNameEdit.setTextColor(ContextCompat.getColor(context, R.color.uhooTeal))
                    // Focus on the name field toggles the outlined background and the save button,
                    // which is how the user enters and leaves edit mode.
                    holder.homeNameEdit.setOnFocusChangeListener { view, hasFocus -> onHomeNameFocusChanged(holder, context, view, hasFocus) }
                    holder.saveButton.setOnClickListener { view -> onSaveHomeClick(context, holder, this, item, view) }
                    holder.homeDragLayout.setOnClickListener { view -> onHomeEditClick(holder, context, this, item, view) }
                    // A long press asks the activity to delete this home.
                    holder.homeDragLayout.setOnLongClickListener { view -> onHomeLongClick(this, item, view) }
                }
            }
            // Runs for every home row, including the shared header whose edit field is hidden, so
            // recycled text never lingers.
            holder.homeNameEdit.setText(item.home!!.name)
        } else {
            // show device
            holder.sharedDragLayout.visibility = View.GONE
            holder.homeDragLayout.visibility = View.GONE
            holder.deviceDragLayout.visibility = View.VISIBLE
            holder.deviceNameView.text = item.device!!.name
            // The drag image is shown only for devices where isMyDevice is true.
            holder.dragImage.visibility = if (item.device!!.isMyDevice()) View.VISIBLE else View.GONE
            holder.deviceNameView.setOnClickListener { view -> onDeviceClick(this, item, view) }
        }
    }

    private fun onHomeNameFocusChanged(holder: HomeViewHolder, context: Context, view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            holder.homeEditLayout.background = ContextCompat.getDrawable(context, R.drawable.sel_btn_white_outlined)
            holder.saveButton.visibility = View.VISIBLE
        } else {
            holder.homeEditLayout.background = null
            holder.saveButton.visibility = View.INVISIBLE
        }
    }

    /**
     * A reserved name triggers a toast and returns early, leaving the field focused with the typed
     * text so the user can correct it. Otherwise the edit state is collapsed the same way as
     * losing focus, the keyboard is hidden, and the field's current text goes to the activity as
     * the new name.
     */
    private fun onSaveHomeClick(context: Context, holder: HomeViewHolder, adapter: HomesDragAdapter, item: DevicesHomes, view: View) {
        // 1) check if name is not allowed
        if (HomeNameChecker.isReservedHomeName(context, holder.homeNameEdit.text.toString())) {
            Toast.makeText(context, context.getString(R.string.home_name_not_allowed), Toast.LENGTH_LONG).show()
            return
        }
        holder.homeNameEdit.clearFocus()
        holder.homeEditLayout.background = null
        holder.saveButton.visibility = View.INVISIBLE
        ViewUtils.toggleKeyboard(context, false, holder.homeNameEdit)

        // 2) handle home name
        adapter.activity.renameHome(item.home!!, holder.homeNameEdit.text.toString())
    }

    /**
     * Returning true consumes the long press, so the row's click listener does not also fire.
     */
    private fun onHomeLongClick(adapter: HomesDragAdapter, item: DevicesHomes, view: View): Boolean {
        val activity = adapter.activity
        activity.requestHomeDeletion(item.home!!)

        return true
    }

    /**
     * A tap on the row while the name is being edited ends editing without saving; otherwise it
     * opens the home editor through the activity.
     */
    private fun onHomeEditClick(holder: HomeViewHolder, context: Context, adapter: HomesDragAdapter, item: DevicesHomes, view: View) {
        if (holder.homeNameEdit.isFocused) {
            holder.homeNameEdit.clearFocus()
            holder.homeEditLayout.background = null
            holder.saveButton.visibility = View.INVISIBLE
            ViewUtils.toggleKeyboard(context, false, holder.homeNameEdit)
        } else {
            adapter.activity.editHome(item.home!!)
        }
    }

    /**
     * Set on unassigned rows to replace any earlier click listener with one that ignores the tap.
     */
    private fun onUnassignedHomeClick(view: View) {
        // do nothing
    }

    private fun onDeviceClick(adapter: HomesDragAdapter, item: DevicesHomes, view: View) {
        val activity = adapter.activity
        activity.editDevice(item.device!!)
    }

    /**
     * A custom ViewHolder, a subclass of [DragItemAdapter.ViewHolder].
     */
    class HomeViewHolder(itemView: View, handleResId: Int, dragOnLongPress: Boolean) : DragItemAdapter.ViewHolder(itemView, handleResId, dragOnLongPress) {

        /**
         * Views are looked up once per holder; if an id is missing from item_drag, assigning the
         * null result to these non-null properties throws at construction.
         */
        val deviceDragLayout: ConstraintLayout = itemView.findViewById(R.id.layout_drag_device)
        val deviceNameView: TextView = itemView.findViewById(R.id.txt_device_name)
        val dragImage: ImageView = itemView.findViewById(R.id.img_drag)

        val homeNameEdit: EditText = itemView.findViewById(R.id.et_home_name)
        val homeEditLayout: ConstraintLayout = itemView.findViewById(R.id.layout_edit_home)
        val chevronView: ImageView = itemView.findViewById(R.id.home_chevron)
        val homeIconView: ImageView = itemView.findViewById(R.id.img_home)
        val homeDragLayout: ConstraintLayout = itemView.findViewById(R.id.layout_drag_home)
        val saveButton: Button = itemView.findViewById(R.id.btn_save)

        val sharedDragLayout: ConstraintLayout = itemView.findViewById(R.id.layout_drag_shared)

    }

}
