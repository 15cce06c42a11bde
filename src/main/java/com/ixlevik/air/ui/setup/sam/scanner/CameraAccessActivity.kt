/*
 * Asks the user for camera permission in a confirm-dialog layout and finishes with RESULT_OK once
 * it is granted. updateViews rebuilds the message and button from
 * shouldShowRequestPermissionRationale. It runs at setup, after a denied request and on every
 * resume. onResume also finishes the screen when the permission was granted outside it.
 */
package com.ixlevik.air.ui.setup.sam.scanner

import android.Manifest.permission
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.ui.base.BaseActivity
import com.ixlevik.air.net.NetworkStatusMonitor.openAppDetailsSettings
import com.ixlevik.air.ui.setup.precheck.PrecheckUtils
import com.uhooair.R
import app.databinding.ConfirmDialogBinding
import app.devicesetup2.AppInitializer
import java.lang.ref.WeakReference

class CameraAccessActivity: BaseActivity() {
    /**
     * Registered as a property initializer so that it exists before the activity starts, as the
     * activity result API requires. A grant closes the screen with RESULT_OK, and a denial
     * refreshes the texts because the rationale state may have changed.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            updateViews()
        }
    }
    private lateinit var binding: ConfirmDialogBinding
    /**
     * Below API 23, or when no rationale is due, only the base description is shown; otherwise the
     * settings hint is appended after a blank line.
     */
    private val rationaleText: String
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            !shouldShowRequestPermissionRationale(permission.CAMERA)) {
            getString(R.string.sam_camera_access_desc)
        } else {
            val desc = getString(R.string.sam_camera_access_desc)
            val settingsDesc = getString(R.string.sam_camera_access_desc_settings)
            "$desc\n\n$settingsDesc"
        }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_close)
    }

    private fun setupViews() {
        binding.icon.setImageResource(R.drawable.img_newdev_camera)
        binding.title.text = getString(R.string.allow_camera_access)
        // Only the positive button is used; updateViews sets its label and action.
        binding.negativeButton.visibility = View.GONE
        updateViews()
    }

    private val buttonText: String
        get() {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                !shouldShowRequestPermissionRationale(permission.CAMERA)) {
                getString(R.string.allow_camera_access)
            } else getString(R.string.go_to_settings)
        }

    private fun updateViews() {
        binding.message.text = rationaleText
        binding.positiveButton.text = buttonText
        binding.positiveButton.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                shouldShowRequestPermissionRationale(permission.CAMERA)) {
                // When a rationale is due, the app details settings open first; the permission
                // request below is launched in every case.
                openAppDetailsSettings(WeakReference(this), false)
            }

            permissionLauncher.launch(permission.CAMERA)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize App
        AppInitializer.initialize(applicationContext)
        // The binding is set before initToolbar and setupViews, which both read it.
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_setup_error_base)

        initToolbar()
        setupViews()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, so a grant made outside this screen also closes it.
        if (PrecheckUtils.isCameraPermissionGranted(this)) {
            setResult(Activity.RESULT_OK)
            finish()
        } else updateViews()
    }
}
