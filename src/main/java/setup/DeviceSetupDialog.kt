package setup

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import com.ixlevik.air.ui.setup.aura.start.IncompleteImportActivity
import com.uhooair.R

/**
 * Asks which kind of monitor the business user sets up: a home monitor goes through the new-device
 * flow, an Aura through the connection-type choice, or to the incomplete-import prompt while a
 * selected Aura is not yet imported.
 */
class DeviceSetupDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.setup_device_home), getString(R.string.setup_device_aura))) { _, which ->
                val left = (requireActivity().application as UhooApp).cache.selectedAuraDeviceList.any { it.importStatus != AuraDevice.ImportStatus.SUCCESS }
                val screen = if (which == 0) NewDeviceStartActivity::class.java else if (left) IncompleteImportActivity::class.java else ConnectionTypeActivity::class.java
                startActivity(Intent(requireContext(), screen))
            }
            .create()

    companion object {
        const val logTag = "DeviceSetupDialog"
    }
}
