/*
 * Extends the error-handling base screen, and onCreate only defers to the base class without
 * setting any layout of its own.
 */
package com.ixlevik.air.ui.user.changeemail

import android.os.Bundle
import app.ui.base.ErrorHandlingActivity
import app.ui.base.BaseViewModel

class ChangeEmailActivity : ErrorHandlingActivity() {

    override lateinit var baseViewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
