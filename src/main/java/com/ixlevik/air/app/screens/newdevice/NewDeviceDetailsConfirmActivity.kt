/*
 * Builds its form in code inside the base class's content container: a title naming the target
 * Wi-Fi, the hotspot name and a password field. On confirm it packs the hotspot, the target
 * network and the typed password into an intent for GetConfigActivity. It hands that intent back
 * through finishWithResult, and NewDeviceStartActivity then opens it as the next step.
 */
package com.ixlevik.air.app.screens.newdevice

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.newdevice.BaseNewDeviceActivity
import com.ixlevik.air.ui.setup.sam.config.GetConfigActivity
import com.uhooair.R

/**
 * Set-up step once the phone is on the monitor's hotspot (named in the extras): the user confirms
 * the home Wi-Fi ("extra_target_wifi") and types its password; next the monitor is configured.
 */
class NewDeviceDetailsConfirmActivity : BaseNewDeviceActivity() {

    private var targetWifi: String? = null
    private var uhooWifi: String? = null
    private lateinit var passwordInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so they are already set if the base class
        // builds the content view during that call.
        targetWifi = intent.getStringExtra("extra_target_wifi")
        uhooWifi = intent.getStringExtra("extra_uhoo_wifi")
        super.onCreate(savedInstanceState)
        // Without a target network there is nothing to confirm, so the screen closes straight
        // after creation.
        if (targetWifi == null) {
            finish()
        }
    }

    override fun findContentView() {
        super.findContentView()
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val title = TextView(this)
        title.text = getString(R.string.setup_details_confirm_title, targetWifi ?: "")
        title.textSize = 20f
        val device = TextView(this)
        device.text = uhooWifi ?: ""
        passwordInput = EditText(this)
        // Because it has an id, the EditText keeps its typed text when the activity is recreated.
        passwordInput.id = R.id.input_setup_wifi_password
        passwordInput.setHint(R.string.password)
        passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val confirmButton = Button(this)
        confirmButton.id = R.id.btn_setup_confirm
        confirmButton.setText(R.string.confirm)
        confirmButton.setOnClickListener { openConfig() }
        layout.addView(title)
        layout.addView(device)
        layout.addView(passwordInput)
        layout.addView(confirmButton)
        contentContainer.addView(layout)
    }

    private fun openConfig() {
        val intent = Intent(applicationContext, GetConfigActivity::class.java)
        intent.putExtra("extra_uhoo_wifi", uhooWifi)
        intent.putExtra("extra_target_wifi", targetWifi)
        intent.putExtra("extra_target_wifi_pass", passwordInput.text.toString())
        finishWithResult(intent)
    }
}
