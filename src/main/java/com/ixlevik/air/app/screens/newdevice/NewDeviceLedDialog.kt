/*
 * Shows a fixed help card built in code: a title, the light-colour explanation and a close button,
 * with no layout file. It reads no extras and returns no result, so closing it simply brings back
 * the screen that opened it.
 */
package com.ixlevik.air.app.screens.newdevice

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.uhooair.R

/** Help of the set-up screens: what the monitor's light colours mean. */
class NewDeviceLedDialog : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val title = TextView(this)
        title.setText(R.string.setup_led_title)
        title.textSize = 20f
        val message = TextView(this)
        message.setText(R.string.setup_led_msg)
        val closeButton = Button(this)
        closeButton.setText(R.string.close)
        closeButton.setOnClickListener { finish() }
        layout.addView(title)
        layout.addView(message)
        layout.addView(closeButton)
        setContentView(layout)
    }
}
