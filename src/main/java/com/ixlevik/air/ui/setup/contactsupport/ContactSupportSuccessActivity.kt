/*
 * Confirms that the support feedback was sent. Back presses are ignored, so the button is the only
 * way out. It finishes this screen and starts MainActivity with flags that clear the existing
 * task, so the setup screens underneath are discarded.
 */
package com.ixlevik.air.ui.setup.contactsupport

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.databinding.DataBindingUtil

import app.ui.base.BaseActivity

import app.databinding.ButtonLinearItemBinding

import com.ixlevik.air.ui.consumer.main.MainActivity
import com.uhooair.R

class ContactSupportSuccessActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ButtonLinearItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.modal_contact_support_success)
        binding.button.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_device, menu)
        menu.findItem(R.id.action_help).isVisible = false
        return true
    }

    /**
     * Left empty so the system back key cannot return to the contact form.
     */
    override fun onBackPressed() {}

    override fun onClick(view: View) {
        finish()
        startActivity(Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }
}
