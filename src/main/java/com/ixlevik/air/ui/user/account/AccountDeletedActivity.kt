/*
 * Shows the account-deleted screen, and its one button closes this screen and opens the login
 * screen.
 */
package com.ixlevik.air.ui.user.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ButtonIconItemBinding
import app.ui.base.BaseActivity
import com.ixlevik.air.ui.user.login.LoginActivity
import com.uhooair.R

class AccountDeletedActivity : BaseActivity() {

    private lateinit var binding: ButtonIconItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_deleted)
        binding.button.setOnClickListener { navigateToLogin(it) }
    }

    private fun navigateToLogin(view: View) {
        // The activity finishes before login starts, so pressing back from login does not return
        // here.
        finish()
        val intent = Intent(this, LoginActivity::class.java)
        // FLAG_ACTIVITY_SINGLE_TOP reuses a login activity already at the top of the task instead
        // of stacking a second one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }
}
