/*
 * Runs a single-shot QR scan loop for adding Aura devices. resetScannerView arms one decode, and
 * handleScanResult passes the decoded text to processQrCode. processQrCode parses the text as
 * JSON, checks the device type, checks the identifier format for the current connection type,
 * looks for duplicates in the cached list, then hands a new AuraDevice to the activity's view
 * model. Every message shown through showMessage, including the success message from
 * onDeviceScanned, schedules a reset two seconds later that arms the next decode. A successful
 * parse arms nothing until a message is shown.
 */
package com.ixlevik.air.ui.setup.aura.scanner

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.journeyapps.barcodescanner.BarcodeResult
import app.ui.base.BaseFragment
import com.google.gson.Gson
import com.journeyapps.barcodescanner.ViewfinderView
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity.ConnectionType
import com.uhooair.R
import app.databinding.ScannerBinding
import app.ext.isAlphanumericUnderscore
import java.util.Locale
import java.util.Random

class AuraScannerFragment : BaseFragment() {
    private lateinit var viewfinderView: ViewfinderView
    private lateinit var binding: ScannerBinding
    /**
     * Assumes the host activity is a ScannerActivity; any other host makes this cast throw.
     */
    private val scannerActivity: ScannerActivity
        get() = activity as ScannerActivity


    companion object Factory {
        fun createInstance() = AuraScannerFragment()
    }

    private fun handleScanResult(result: BarcodeResult?) {
        // A null result is ignored, and in that case no new decode is armed.
        result?.let {
            scannerActivity.hideKeyboard(scannerActivity)
            val codeFormat = it.text
            processQrCode(codeFormat)
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onActionButtonClicked(view: View) {
        scannerActivity.showImportList()
    }

    /**
     * Error mode hides the close icon and uses red text, while normal mode shows the icon and uses
     * white text. Either way the scanner resets after 2000 ms, so the message stays up for two
     * seconds before the initial prompt returns.
     */
    private fun showMessage(message: String, errorMode: Boolean = false) {
        binding.closeIcon.visibility = if (errorMode) View.GONE else View.VISIBLE
        binding.statusText.text = message
        binding.statusText.setTextColor(ContextCompat.getColor(binding.root.context, if (errorMode) R.color.sensorRed else R.color.uhooWhite))
        scheduleReset(true)
    }

    private fun processQrCode(format: String) {
        // Curly opening and closing quotes become plain double quotes, so JSON written with
        // typographic quotes still parses.
        var qrCodeJson = format.replace("”", "\"")
        qrCodeJson = qrCodeJson.replace("“", "\"")
        // Lowercasing covers keys and values alike, so the type check, the MAC and the serial
        // number compared with the cache are all lowercase text.
        qrCodeJson = qrCodeJson.toLowerCase(Locale.ROOT)
        try {
            // Malformed JSON, or a missing field that is later dereferenced, throws, and the catch
            // below reports it as an invalid QR code.
            val device = Gson().fromJson(qrCodeJson, AuraDevice.AuraDeviceFromQR::class.java)
            if (device.deviceType == "aura") {
                when (scannerActivity.getConnectionType()) {
                    ConnectionType.WIFI -> {
                        // TextUtils.isDigitsOnly returns true for an empty string, so an empty MAC
                        // is rejected here as well.
                        if (device.macAddress.length == 15 || TextUtils.isDigitsOnly(device.macAddress)) {
                            showMessage(binding.root.context.getString(R.string.incorrect_mac_format_sim), true)
                            return
                        }
                    }
                    ConnectionType.SIM_CARD -> {
                        // In SIM_CARD mode a 12-character or non-numeric alphanumeric/underscore
                        // identifier is treated as the Wi-Fi MAC format and rejected with the
                        // Wi-Fi error message.
                        if (device.macAddress.length == 12 || (!TextUtils.isDigitsOnly(device.macAddress) && device.macAddress.isAlphanumericUnderscore())) {
                            showMessage(getString(R.string.incorrect_mac_format_wifi), true)
                            return
                        }
                    }
                    else -> { }
                }

                // Duplicates are found by exact serial number match against the cached list, and
                // the first match stops processing.
                app.cache.auraDeviceList.let {
                    for (value in it) {
                        if (value.serialNumber == device.serialNumber) {
                            showMessage(binding.root.context.getString(R.string.already_scanned), true)
                            return
                        }
                    }
                }

                // Colons are stripped, so aa:bb:cc:dd:ee:ff is stored as aabbccddeeff.
                val deviceToSave = AuraDevice(version = 100, macAddress = device.macAddress.replace(":", ""), serialNumber = device.serialNumber, wifiName = device.wifiName)
                scannerActivity.selectedDevice = deviceToSave

                // No reset is scheduled on this path, so the next scan is armed only once a
                // message is shown, for example through onDeviceScanned.
                scannerActivity.viewModel.getDeviceStatus(deviceToSave)

            } else {
                showMessage(binding.root.context.getString(R.string.invalid_qr_code), true)
            }
        } catch (e: Exception) {
            showMessage(binding.root.context.getString(R.string.invalid_qr_code), true)
        }
    }

    /**
     * The argument is not used; the import list is refreshed, and the success message schedules
     * the next scan.
     */
    fun onDeviceScanned(auraDevice: AuraDevice) {
        scannerActivity.refreshImportList()
        showMessage(binding.root.context.getString(R.string.scan_successful))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_aura_scanner, container, false)

        viewfinderView = binding.root.findViewById(R.id.zxing_viewfinder_view)

        val rnd = Random()
        // nextInt(1) always yields 0, so the mask is a translucent black
        val color: Int = Color.argb(30, rnd.nextInt(1), rnd.nextInt(1), rnd.nextInt(1))
        viewfinderView.setMaskColor(color)
        viewfinderView.setLaserVisibility(false)
        return binding.root
    }

    override fun onPause() {
        // Stops the barcode view while the fragment is paused; onResume restarts it.
        binding.barcodeView.pause()
        super.onPause()
    }

    override fun onResume() {
        binding.barcodeView.resume()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flash icon acts as the back button here, and the hint text opens the import list.
        binding.flashIcon.setOnClickListener { onBackClicked(it)}
        binding.hintText.setOnClickListener { onActionButtonClicked(it) }
        // The extra is written to the activity intent before initializeFromIntent reads it, so
        // these two lines must stay in this order.
        activity?.intent?.putExtra("SCAN_TYPE", 2)
        binding.barcodeView.initializeFromIntent(activity?.intent)
        // Arms the first decode with no delay.
        scheduleReset()
    }

    fun scheduleReset(delayed: Boolean = false) {
        // Handler() binds to the calling thread's looper, here the main thread, so
        // resetScannerView touches the views on that thread.
        Handler().postDelayed({
            resetScannerView()
        }, if (delayed) 2000 else 0)

    }

    private fun resetScannerView() {
        binding.closeIcon.visibility = View.GONE
        binding.statusText.text = binding.root.context.getString(R.string.scanner_initial_msg)
        binding.statusText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.uhooWhite))
        binding.barcodeView.setStatusText("")
        // decodeSingle delivers one result and then stops, so each further scan has to be armed by
        // another reset.
        binding.barcodeView.decodeSingle { result -> handleScanResult(result) }
    }
}
