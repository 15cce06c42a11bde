/*
 * Adds a title, a message and a next button to the base class's content container. The next button
 * sends DeviceResetActivity's intent back through finishWithResult, so the start screen opens the
 * reset steps as the next step.
 */
package com.ixlevik.air.app.screens.newdevice

import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.newdevice.BaseNewDeviceActivity
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity
import com.uhooair.R

/** Set-up step: plug in the monitor; next the reset steps. */
class NewDevicePowerConnectActivity : BaseNewDeviceActivity() {

    override fun findContentView() {
        super.findContentView()
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val title = TextView(this)
        title.setText(R.string.setup_power_connect_title)
        title.textSize = 20f
        val message = TextView(this)
        message.setText(R.string.setup_power_connect_msg)
        val nextButton = Button(this)
        nextButton.id = R.id.btn_setup_next
        nextButton.setText(R.string.setup_next)
        nextButton.setOnClickListener { openReset() }
        layout.addView(title)
        layout.addView(message)
        layout.addView(nextButton)
        contentContainer.addView(layout)
    }

    /**
     * Only the target class is set; this step passes no extras on to the reset screen.
     */
    private fun openReset() {
        finishWithResult(Intent(applicationContext, DeviceResetActivity::class.java))
    }
}
