/*
 * Wraps a throwable with a handled flag that can flip from 0 to 1 only once, atomically. When
 * several callers race to handle it, only one wins.
 */
package app.result

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class HandledException(@JvmField val exception: Throwable, handled: Boolean = false) {

    /**
     * An Int rather than a Boolean, because AtomicIntegerFieldUpdater requires a volatile int
     * field.
     */
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    val isHandled get() = HANDLED_UPDATER.get(this) != 0

    // Marks the exception as handled; true only for the first caller
    fun tryHandle() = HANDLED_UPDATER.compareAndSet(this, 0, 1)

    override fun toString(): String = "${hexAddress}[$exception]"

    companion object {
        /**
         * The string must match the field name _handled; if the two differ, the updater fails when
         * the class initialises.
         */
        private val HANDLED_UPDATER: AtomicIntegerFieldUpdater<HandledException> =
            AtomicIntegerFieldUpdater.newUpdater(
                HandledException::class.java,
                "_handled"
            )
    }
}
