package com.ixlevik.air.ui.setup.exception

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.OverviewPanelBinding
import app.ui.base.BaseActivity
import com.uhooair.R

/**
 * Asked when the monitor could not be reached after its configuration: the user tells the colour
 * of its light. Solid green means the monitor joined the home Wi-Fi (RESULT_OK); any other colour
 * closes without a result. The extras (the monitor's hotspot, the home Wi-Fi, its password and the
 * MAC address) come from the configuration screens.
 */
class CheckDeviceLightActivity : BaseActivity() {

    private lateinit var binding: OverviewPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_device_light)
        setSupportActionBar(binding.includedPanel.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.includedPanel.toolbarTitle.setText(R.string.setup_check_light_title)
        binding.footerText.setText(R.string.setup_check_light_msg)
        binding.firstButton.setText(R.string.setup_check_light_other)
        binding.firstButton.setOnClickListener { finish() }
        binding.secondButton.setOnClickListener { finish() }
        binding.thirdButton.setOnClickListener {
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
