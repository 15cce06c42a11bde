package com.ixlevik.air.app.screens.newdevice

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.newdevice.BaseNewDeviceActivity
import com.uhooair.R

/**
 * Start and host of the SAM set-up: each step finishes with result 11 and the intent of the next
 * step, which this screen then opens; a step that hands back this screen (or is left with back)
 * brings the user here again. RESULT_OK from a step ends the flow with that result. With
 * "extra_reconnect_device" the flow opens at the reconnect screen of the given device.
 */
class NewDeviceStartActivity : BaseNewDeviceActivity() {

    override fun findContentView() {
        super.findContentView()
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL
        val title = TextView(this)
        title.setText(R.string.setup_start_title)
        title.textSize = 20f
        val message = TextView(this)
        message.setText(R.string.setup_start_msg)
        val startButton = Button(this)
        startButton.id = R.id.btn_setup_start
        startButton.setText(R.string.get_started)
        startButton.setOnClickListener { openStep(Intent(applicationContext, NewDevicePowerConnectActivity::class.java)) }
        layout.addView(title)
        layout.addView(message)
        layout.addView(startButton)
        contentContainer.addView(layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null && intent.getBooleanExtra("extra_reconnect_device", false)) {
            val reconnect = Intent(applicationContext, NewDeviceReconnectActivity::class.java)
            reconnect.putExtra("extra_reconnect_device", true)
            reconnect.putExtra("extra_device_name", intent.getStringExtra("extra_device_name"))
            reconnect.putExtra("extra_device_wifi", intent.getStringExtra("extra_device_wifi"))
            reconnect.putExtra("extra_device_mac", intent.getStringExtra("extra_device_mac"))
            openStep(reconnect)
        }
    }

    private fun openStep(intent: Intent) {
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_STEP)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_STEP) return
        when {
            resultCode == RESULT_OK -> {
                setResult(RESULT_OK, data)
                finish()
            }
            resultCode == 11 && data?.component != null
                    && data.component!!.className != NewDeviceStartActivity::class.java.name -> {
                // the next step named by the step that just finished
                data.removeExtra("extra_restart_activity")
                openStep(data)
            }
            // cancelled, or handed back to the start of the flow: stay here
        }
    }

    companion object {
        private const val REQUEST_STEP = 4200
    }
}
