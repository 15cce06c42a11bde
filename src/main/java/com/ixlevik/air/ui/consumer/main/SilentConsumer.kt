package com.ixlevik.air.ui.consumer.main

/**
 * Callback that discards the string it receives.
 */
object SilentConsumer: (String) -> Unit {

    override fun invoke(value: String) {
        // The value is ignored.
    }

}
