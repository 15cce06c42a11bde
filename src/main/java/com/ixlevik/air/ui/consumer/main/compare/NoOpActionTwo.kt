/*
 * Zero-argument function object whose invoke does nothing and returns Unit.
 */
package com.ixlevik.air.ui.consumer.main.compare

import kotlin.jvm.internal.Lambda

internal object NoOpActionTwo : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
