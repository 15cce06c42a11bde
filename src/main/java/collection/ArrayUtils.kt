/*
 * Shared helpers for sorted int arrays: a binary search over only the first size elements, plus
 * reusable empty arrays.
 */
package collection

object ArrayUtils {

    fun binarySearch(a: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = a[mid]

            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid  // value found
            }
        }
        // Returns the inverted insertion point; searching 5 in [1,3,7] ends with lo=2, so the
        // result is -3.
        return lo.inv()  // value not present
    }

    val EMPTY_INTS: IntArray = IntArray(0)
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)
}
