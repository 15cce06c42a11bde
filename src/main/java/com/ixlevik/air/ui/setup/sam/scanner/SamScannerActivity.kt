/*
 * Scans a device code with the camera, checks it locally, submits it to SamSetupViewModel and
 * opens the pre-setup list on success. The scanner decodes one code at a time.
 * resetScannerAfterDelay re-arms it and processScannedCode validates the text. The view model's
 * state then drives the loading, success and error display. A rejected or failed code shows a red
 * status, and the scanner is re-armed two seconds later. The accepted code is kept in macAddress
 * so it can be passed on when the view model reports success.
 */
package com.ixlevik.air.ui.setup.sam.scanner

import android.app.Activity
import android.content.Intent
import app.wifi.config.DeviceType
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.journeyapps.barcodescanner.ViewfinderView
import com.ixlevik.air.ui.setup.precheck.PreSetupListActivity
import com.uhooair.R
import app.databinding.ScannerBinding3
import app.ext.isAlphanumericUnderscore
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.state.UiState
import samsetup.SamSetupViewModel
import java.util.Locale

class SamScannerActivity: BaseActivity() {
    private lateinit var binding: ScannerBinding3
    private lateinit var viewfinderView: ViewfinderView
    private lateinit var viewModel: SamSetupViewModel
    /**
     * Holds the last code that passed validation and stays empty until one does.
     */
    private var macAddress = ""

    private fun resetScannerAfterDelay(isError: Boolean = false) {
        // Posted on the main looper with a 2000 ms delay after an error, which keeps the error
        // status on screen before the prompt returns, and with no delay otherwise.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.closeIcon.visibility = View.GONE
            binding.resultText.text = getString(R.string.sam_scanner_initial_msg)
            binding.resultText.setTextColor(ContextCompat.getColor(this, R.color.uhooWhite))
            binding.barcodeView.setStatusText("")
            // decodeSingle stops after one result, so every new scan must be re-armed here. A null
            // result is ignored, and nothing else re-arms the scanner in that case.
            binding.barcodeView.decodeSingle { result ->
                if (result != null) {
                    hideKeyboard(this)
                    processScannedCode(result.text)
                }
            }
        }, if (isError) 2000L else 0L)
    }

    private fun setupScanner() {
        // Tapping flashIcon leaves the screen through onBackPressed.
        binding.flashIcon.setOnClickListener { onBackPressed() }
        intent?.putExtra("SCAN_TYPE", 2)
        // The SCAN_TYPE extra is added before initializeFromIntent reads the intent.
        binding.barcodeView.initializeFromIntent(intent)
        resetScannerAfterDelay()
    }

    private fun showStatus(text: String, isError: Boolean) {
        binding.closeIcon.visibility = if (isError) View.GONE else View.VISIBLE
        binding.resultText.text = text
        binding.resultText.setTextColor(ContextCompat.getColor(this,
            if (isError) R.color.sensorRed else R.color.uhooWhite))
        resetScannerAfterDelay(true)
    }

    private fun processScannedCode(scanResultText: String) {
        val upperCaseMac = scanResultText.toUpperCase(Locale.ROOT)

        // Only 12-character codes that are already upper case are accepted
        val isMacAddressConverted = scanResultText != upperCaseMac
        // Example: "A1B2C3D4E5F6" is accepted, "a1b2c3d4e5f6" is rejected because uppercasing
        // changes it, and an 11-character code fails the length check.
        if (scanResultText.length == 12 && scanResultText.isAlphanumericUnderscore()
            && !isMacAddressConverted)
        {
            macAddress = scanResultText
            viewModel.submitMacAddress(macAddress)
        } else {
            // Dots are stripped from the error text before it is shown.
            showStatus(getString(R.string.invalid_mac).replace(".", ""), true)
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(SamSetupViewModel::class.java)

        // The scanner and the observer are set up only after viewModel exists, because a scan
        // submits to it.
        setupScanner()
        observeViewModel()
    }

    private fun observeViewModel() {
        observe(viewModel.state) {
            when(it) {
                is UiState.LoadingState -> binding.loadingView.root.makeVisible()
                is UiState.SuccessState -> {
                    binding.loadingView.root.makeGone()
                    // On success, the stored code and DeviceType.HOME go to the pre-setup list,
                    // and this screen closes with RESULT_OK.
                    startActivity(Intent(applicationContext, PreSetupListActivity::class.java)
                        .putExtra("extra_mac_address", macAddress).putExtra("extra_device_type", DeviceType.HOME))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is UiState.ErrorState -> {
                    binding.loadingView.root.makeGone()
                    // The error message replaces the prompt, and showStatus re-arms the scanner
                    // after the delay.
                    showStatus(it.errorMessage, true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sam_scanner)
        viewfinderView = binding.root.findViewById<View>(R.id.zxing_viewfinder_view) as ViewfinderView
        viewfinderView.setMaskColor(Color.argb(30, 0, 0, 0))
        viewfinderView.setLaserVisibility(false)

        initViewModel()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onResume() {
        // The camera preview is resumed before the base onResume and paused before the base
        // onPause.
        binding.barcodeView.resume()
        super.onResume()
    }

    override fun onPause() {
        binding.barcodeView.pause()
        super.onPause()
    }
}
