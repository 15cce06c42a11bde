package app.util.collections

/**
 * An abstract base class for implementing entry sets of maps.
 *
 * [contains] and [remove] hand map entries on to [containsEntry] and [removeEntry];
 * any other element gives `false`.
 */
internal abstract class EntrySetBase : AbstractMutableSet<Any?>() {

    /**
     * A non-entry element gives false here without reaching containsEntry, so subclasses only see
     * Map.Entry values.
     */
    final override fun contains(element: Any?): Boolean {
        if (element !is Map.Entry<*, *>) return false
        return containsEntry(element)
    }

    /**
     * Checks if the entry set contains the given entry [element].
     */
    fun containsEntry(element: Map.Entry<*, *>): Boolean = matchesEntry(element)

    /**
     * A non-entry element gives false without calling removeEntry, so the set is left unchanged.
     */
    final override fun remove(element: Any?): Boolean {
        if (element !is Map.Entry<*, *>) return false
        return removeEntry(element)
    }

    /**
     * Checks whether the given entry [element] is contained in this set.
     */
    abstract fun matchesEntry(element: Map.Entry<*, *>): Boolean

    /**
     * Removes the given entry [element].
     *
     * @return `true` if the entry was removed, `false` otherwise.
     */
    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean
}
