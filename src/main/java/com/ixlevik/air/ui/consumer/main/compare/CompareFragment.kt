package com.ixlevik.air.ui.consumer.main.compare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.SensorReadingBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.base.BaseFragment
import com.uhooair.R

/**
 * The compare tab of the main screen (fragment_main_compare). The main activity shows it, tells
 * it when data has loaded, and forwards the date, sensor and device buttons of its layout.
 */
class CompareFragment : BaseFragment() {

    private lateinit var binding: SensorReadingBinding
    private var dataLoaded = false

    companion object {
        fun newInstance(): CompareFragment = CompareFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_compare, container, false)
        return binding.root
    }

    /** Called once after the first load of the consumer data. */
    fun onDataLoaded() {
        dataLoaded = true
        refreshView()
    }

    /** Shows the empty-device state when the cache holds no device. */
    fun refreshView() {
        if (!::binding.isInitialized || !dataLoaded) return
        if (app.cache.deviceList.isEmpty()) {
            binding.itemMetric.root.makeVisible()
        } else {
            binding.itemMetric.root.makeGone()
        }
    }

    fun onDateClick(view: View) {
        refreshView()
    }

    fun onSensorClick(view: View) {
        refreshView()
    }

    fun onDeviceClick(view: View) {
        refreshView()
    }
}
