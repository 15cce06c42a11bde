package com.ixlevik.air.ui.consumer.main.compare

import kotlin.jvm.internal.FunctionReferenceImpl
import app.ui.state.UiState

/**
 * Adapts CompareFragment.onDataLoaded to a one-argument function, so it can be passed
 * wherever a (UiState) -> Unit is expected.
 */
internal class ConsumerDataCallback internal constructor(private val fragment: CompareFragment) :
        FunctionReferenceImpl(1, fragment, CompareFragment::class.java, "onGetConsumerData",
                "onGetConsumerData(Lcom/ixlevik/air/util/LiveEvent;)V", 0), Function1<UiState, Any?> {

    @Suppress("UNUSED_PARAMETER")
    fun handleConsumerData(consumerData: UiState) {
        fragment.onDataLoaded()
    }

    override fun invoke(consumerData: UiState) {
        handleConsumerData(consumerData)
    }
}
