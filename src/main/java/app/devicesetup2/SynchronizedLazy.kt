package app.devicesetup2

/**
 * Thread-safe holder that builds its value once by passing the given argument
 * to the creator, then drops the creator.
 */
abstract class SynchronizedLazy(creator: (Any?) -> Any?) {

    @Volatile
    private var value: Any? = null

    private var creator: ((Any?) -> Any?)? = creator

    fun getValue(thisRef: Any?): Any? {

        // Fast path without locking; the volatile read makes a value set by another thread
        // visible.
        if (value != null)
            return value

        synchronized(this) {
            if (value == null) {
                // The creator is dropped after its first non-null result; a null result leaves
                // it in place so a later call runs it again.
                value = creator!!(thisRef)
                if (value != null)
                    creator = null
            }
            return value
        }
    }
}
