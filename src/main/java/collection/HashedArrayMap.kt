package collection

/**
 * Entries are ordered by key hash in hashes; array interleaves pairs, so entry i has its key at 2i
 * and its value at 2i+1.
 */
class HashedArrayMap(initialCapacity: Int = 0) {

    private var hashes: IntArray
    private var array: Array<Any?>
    private var size: Int = 0

    init {
        if (initialCapacity == 0) {
            hashes = ArrayUtils.EMPTY_INTS
            array = ArrayUtils.EMPTY_OBJECTS
        } else {
            hashes = IntArray(initialCapacity)
            // Two slots per entry, key then value, hence double the capacity.
            array = arrayOfNulls(initialCapacity shl 1)
        }
        size = 0
    }

    fun containsKey2(key: Any?): Boolean {
        return indexOfKey(key) >= 0
    }

    fun get2(key: Any?): Any? {
        val index = indexOfKey(key)
        return if (index >= 0) array[(index shl 1) + 1] else null
    }

    /**
     * Binary search needs hashes sorted ascending; keys sharing a hash then sit in one contiguous
     * run, scanned both ways from the hit.
     */
    protected fun indexOfHashed(key: Any, hash: Int): Int {
        val N = size
        if (N == 0) {
            return -1
        }
        var index = ArrayUtils.binarySearch(hashes, N, hash)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (key == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end = index + 1
        // end stops just past the run, so a miss returns the inverse of that position.
        while (end < N && hashes[end] == hash) {
            if (key == array[end shl 1]) return end
            end++
        }

        // Search for a matching key before the index.
        var i: Int = index - 1
        while (i >= 0 && hashes[i] == hash) {
            if (key == array[i shl 1]) return i
            i--
        }

        // Key not found -- return negative value built from the end
        // of the hash chain.
        return end.inv()
    }

    fun indexOfKey(key: Any?): Int {
        // Null has no hashCode, so null keys are kept under hash 0 and matched by identity in
        // indexOfNull.
        return if (key == null) indexOfNull() else indexOfHashed(
            key,
            key.hashCode()
        )
    }

    protected fun indexOfNull(): Int {
        val N = size
        if (N == 0) {
            return -1
        }
        // Same scan as indexOfHashed, but looking for the null key inside the run of hash 0.
        var index: Int = ArrayUtils.binarySearch(hashes, N, 0)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (null == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int = index + 1
        while (end < N && hashes[end] == 0) {
            if (null == array[end shl 1]) return end
            end++
        }

        // Search for a matching key before the index.
        index--
        while (index >= 0 && hashes[index] == 0) {
            if (null == array[index shl 1]) return index
            index--
        }

        // Key not found -- return negative value built from the end
        // of the hash chain.
        return end.inv()
    }


    fun isEmpty(): Boolean {
        return size <= 0
    }

    fun keyAt(index: Int): Any? {
        return array[index shl 1]
    }

    fun valueAt(index: Int): Any? {
        return array[(index shl 1) + 1]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Another map may throw these for keys it cannot hold; that is treated as not equal.
        try {
            if (other is HashedArrayMap) {
                if (size != other.size) {
                    return false
                }
                for (i in 0 until size) {
                    val key: Any? = keyAt(i)
                    val mine: Any? = valueAt(i)
                    val theirs = other.get2(key)
                    // get2 returns null for missing keys too, so a null value only matches when
                    // the key is really present.
                    if (mine == null) {
                        if (theirs != null) {
                            return false
                        }
                        if (!other.containsKey2(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }
                return true
            } else if (other is Map<*, *>) {
                if (size != other.size) {
                    return false
                }
                for (i in 0 until size) {
                    val key: Any? = keyAt(i)
                    val mine: Any? = valueAt(i)
                    // Same null-value check against a standard Map, using containsKey.
                    val theirs = other[key]
                    if (mine == null) {
                        if (theirs != null) {
                            return false
                        }
                        if (!other.containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }
                return true
            }
        } catch (e: NullPointerException) {
        } catch (e: ClassCastException) {
        }
        return false
    }

    override fun hashCode(): Int {
        val hashes =
            hashes
        val array =
            array
        var result = 0
        var i = 0
        var v = 1
        val s =
            size
        while (i < s) {
            val value = array[v]
            // Adds value hash XOR key hash per entry; summing makes the result independent of
            // entry order.
            result += (if (value == null) 0 else value.hashCode()) xor hashes[i]
            i++
            v += 2
        }
        return result
    }

    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }
        val buffer =
            StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key: Any? = keyAt(i)
            // A map holding itself as key or value would otherwise recurse endlessly in toString.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value: Any? = valueAt(i)
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }


}
