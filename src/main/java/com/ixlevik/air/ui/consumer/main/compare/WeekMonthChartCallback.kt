/*
 * Binds a CompareFragment and an index i into a one-argument function. Calling it forwards the
 * UiState, together with the stored i, to the fragment's onGetWeekMonthChartData for that index.
 */
package com.ixlevik.air.ui.consumer.main.compare

import kotlin.jvm.internal.FunctionReferenceImpl
import app.ui.state.UiState

internal class WeekMonthChartCallback internal constructor(private val fragment: CompareFragment, private val i: Int) :
        FunctionReferenceImpl(1, fragment, CompareFragment::class.java, "onGetWeekMonthChartData",
                "onGetWeekMonthChartData(Lcom/ixlevik/air/util/LiveEvent;)V", 0), Function1<UiState, Any?> {

    @Suppress("UNUSED_PARAMETER")
    fun handleWeekMonthChartData(response: UiState) {
        fragment.onGetWeekMonthChartData(i, response)
    }

    override fun invoke(response: UiState) {
        handleWeekMonthChartData(response)
    }
}
