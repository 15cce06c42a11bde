/*
 * Shows a list of devices in a RecyclerView with one row per device. Each row shows the uppercased
 * MAC address plus an icon or spinner chosen by the device's import status. The view holder hides
 * every optional view before applying the status, so recycled rows never keep state from an
 * earlier item. Registration and edit errors become one text line per error, built by
 * buildErrorMessage. An offline error reveals a status icon that opens a message bottom sheet,
 * which is shown through the context and so needs that context to be an ImportErrorActivity.
 */
package aura

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.AuraDevice.ImportError
import com.ixlevik.air.data.remote.models.AuraDevice.ImportStatus
import com.ixlevik.air.ui.setup.aura.importdevice.ImportErrorActivity
import com.uhooair.R
import app.databinding.ImportDeviceItemBinding
import app.ui.dialogs.MessageBottomSheet
import java.util.Locale

class DeviceAdapter(
    private val mContext: Context,
    private val dataList: List<AuraDevice>
): RecyclerView.Adapter<DeviceAdapter.AuraDeviceViewHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuraDeviceViewHolder {
        return AuraDeviceViewHolder(ImportDeviceItemBinding.inflate(LayoutInflater.from(mContext), parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: AuraDeviceViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    inner class AuraDeviceViewHolder(private var binding: ImportDeviceItemBinding):
        RecyclerView.ViewHolder(binding.root){

        fun bind(item: AuraDevice) {
           // A null MAC address shows as "-", and uppercasing follows the device's default locale.
           binding.importStatusText.text = item.macAddress?.toUpperCase(Locale.getDefault()) ?: "-"
            // Row views are recycled, so every optional view is hidden first and each status
            // branch below turns on only what it needs.
            binding.importIcon.visibility = View.GONE
            binding.importProgress.visibility = View.GONE
            binding.importStatusIcon.visibility = View.GONE
            binding.importNameText.visibility = View.GONE
            binding.importButton.visibility = View.GONE
            when(item.importStatus){
                ImportStatus.IN_PROGRESS -> {
                    binding.importProgress.visibility = View.VISIBLE
                }
                ImportStatus.WITH_ERROR -> {
                    //icon
                    binding.importIcon.visibility = View.VISIBLE
                    binding.importIcon.setImageResource(R.drawable.ic_mac_error)
                    //first error
                    if(item.importErrors.contains(ImportError.REGISTRATION_ERROR) || item.importErrors.contains(
                            ImportError.EDIT_ERROR)){
                        // Only registration or edit errors produce text here; other errors in the
                        // list add nothing to this label.
                        binding.importNameText.visibility = View.VISIBLE
                        binding.importNameText.text = buildErrorMessage(item.importErrors).trim()
                    }
                }
                ImportStatus.SUCCESS -> {
                    binding.importIcon.visibility = View.VISIBLE
                    binding.importIcon.setImageResource(R.drawable.ic_check)
                }
                else -> {}
            }

            //second error
            if(item.importErrors.isNotEmpty() && item.importErrors.contains(ImportError.OFFLINE_ERROR)){
                // The status icon appears for an offline error whatever the import status handled
                // above.
                binding.importStatusIcon.visibility = View.VISIBLE
            }
            // The listener is attached on every bind, even while the icon is hidden. If the
            // context is not an ImportErrorActivity, the cast throws and the catch prints the
            // stack trace instead of crashing.
            binding.importStatusIcon.setOnClickListener{
                try {
                    MessageBottomSheet.FACTORY.newInstance(
                        MessageBottomSheet.BottomSheetModel(
                            null,
                            mContext.getString(R.string.device_offline_error),
                            mContext.getString(R.string.okay_label),
                            {}
                        ),
                    ).show((mContext as ImportErrorActivity).supportFragmentManager, MessageBottomSheet.FACTORY.getLogTag())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        private fun buildErrorMessage(importErrors: List<ImportError>): String {
            var string = ""
            var needNewLine = false
            // Each registration or edit error adds its message followed by a newline. For example,
            // [REGISTRATION_ERROR, OFFLINE_ERROR, EDIT_ERROR] gives the register text, a newline,
            // the edit text and a newline, and the caller's trim drops the last newline.
            importErrors.forEachIndexed{ position, it ->
                when(it){
                    ImportError.REGISTRATION_ERROR -> {
                        string += mContext.getString(R.string.register_device_error)
                        needNewLine = true
                    }
                    ImportError.EDIT_ERROR -> {
                        string += mContext.getString(R.string.edit_device_details_error)
                        needNewLine = true
                    }
                    else -> {}
                }
                // Inside forEachIndexed the position is always below the list size, so needNewLine
                // alone decides whether a newline follows.
                if(position < importErrors.size && needNewLine){
                    string += "\n"
                    needNewLine = false
                }
            }
            return string
        }


    }

}
