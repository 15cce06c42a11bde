/*
 * Sets the activity's content to the edit-profile layout through data binding in onCreate and
 * keeps the binding; onResume only passes through to the superclass.
 */
package com.ixlevik.air.ui.user.editprofile

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.EditProfileBindingBase
import app.ui.base.ErrorHandlingActivity
import app.ui.base.BaseViewModel
import com.uhooair.R

class EditProfileActivity : ErrorHandlingActivity() {

    /**
     * Declared lateinit to meet the ErrorHandlingActivity contract, so reading it before something
     * assigns it throws UninitializedPropertyAccessException.
     */
    override lateinit var baseViewModel : BaseViewModel
    private lateinit var binding : EditProfileBindingBase
    private val pendingList : ArrayList<Any> = ArrayList()
    private val activeList : ArrayList<Any> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this , R.layout.activity_edit_profile)
    }

    override fun onResume() {
        super.onResume()
    }
}
