package com.ixlevik.air.ui.charts

import androidx.lifecycle.Observer
import util.LiveEvent
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda

class ChartActivity {
    internal object NoOpAction : Lambda<Unit>(0), Function0<Unit> {
        override fun invoke(): Unit = doNothing()

        fun doNothing(){

        }
    }

    /**
     * Observer that forwards each value to function; equality and hash follow the wrapped
     * function, so two wrappers of one function count as the same observer.
     */
    internal class LiveDataObserver<T>(private val function: Function1<T, Unit>)
        : Observer<T>, FunctionAdapter {
        override val functionDelegate: Function<*>
            get() = function

        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            // Only another Observer that is also a FunctionAdapter can match, since only those
            // expose a functionDelegate.
            if (other !is Observer<*> || other !is FunctionAdapter) {
                return false
            }
            return functionDelegate == other.functionDelegate
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    /**
     * Callable reference of arity 1 bound to activity; invoke casts the receiver to ChartActivity,
     * so activity must be one.
     */
    internal class GetLatestDataReference(activity: Any?)
        : FunctionReference(
        1, activity, ChartActivity::class.java, "onGetLatestData",
        "onGetLatestData(Lcom/ixlevik/air/util/LiveEvent;)V", 0), Function1<LiveEvent, Unit> {

        override fun invoke(p1: LiveEvent) = (receiver as ChartActivity).onGetLatestData(p1)
    }
}
