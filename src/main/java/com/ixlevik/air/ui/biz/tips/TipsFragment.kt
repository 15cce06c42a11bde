/*
 * Empty fragment that inflates the tips layout; its binding hook calls an extension that binds
 * nothing.
 */
package com.ixlevik.air.ui.biz.tips

import app.databinding.EmptyBindingBase
import app.ui.base.DataBindingFragment
import com.uhooair.R

class TipsFragment: DataBindingFragment<EmptyBindingBase>(R.layout.fragment_tips) {

    override fun setupBinding(binding: EmptyBindingBase) {
        binding.bind()
    }

    fun EmptyBindingBase.bind() {
    }
}
