package com.ixlevik.air.ui.consumer.main

/**
 * Callback that discards the result, including null.
 */
object BooleanConsumer: (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) {
        // Just ignore these results.
    }

}
