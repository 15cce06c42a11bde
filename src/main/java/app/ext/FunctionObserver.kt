/*
 * Adapts a Kotlin lambda to a LiveData Observer, with equality and hash taken from the wrapped
 * lambda.
 */
package app.ext

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit): Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, so a fresh
     * wrapper of the same lambda matches.
     */
    override fun equals(other: Any?) = other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
}
