/*
 * Shows a short bullet list of premium items and a button that opens the cancellation survey. If
 * the survey returns RESULT_OK, this screen passes that result back and closes too; any other
 * result leaves it open.
 */
package com.ixlevik.air.ui.consumer.premium.cancelsubscription

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.ui.base.BaseActivity
import com.uhooair.R
import app.databinding.ToolbarBinding2

class OptOutActivity : BaseActivity() {
    private lateinit var binding: ToolbarBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_opt_out)

        // Each of the four lines starts with a middle dot and two spaces and ends with a newline,
        // so the text ends with a trailing line break.
        val sb = StringBuilder()
        sb.append("\u00B7  ${getString(R.string.premium_subscribe_get_uhoo_item1)}\n")
        sb.append("\u00B7  ${getString(R.string.premium_subscribe_get_uhoo_item2)}\n")
        sb.append("\u00B7  ${getString(R.string.premium_subscribe_get_uhoo_item3)}\n")
        sb.append("\u00B7  ${getString(R.string.premium_subscribe_get_uhoo_item5)}\n")
        binding.descText.text = sb.toString()
        binding.retryButton.setOnClickListener {
            onStartClicked(this)
        }
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(0)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onStartClicked(activity: OptOutActivity) {
        val intent = Intent(activity,CancelSurveyActivity::class.java)
        // SINGLE_TOP reuses a survey already at the top of the stack instead of stacking a second
        // one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.resultLauncher.launch(intent)
    }

    /**
     * Registered in a property initializer so that registration happens during construction,
     * before the activity is started, as the Activity Result API requires.
     */
    private val resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
}
