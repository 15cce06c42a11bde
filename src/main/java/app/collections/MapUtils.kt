package app.collections

/** Map helpers. */
object MapUtils {

    /** A copy of the map with its entries in key order by the comparator. */
    @JvmStatic
    fun <K, V> sortByKey(map: Map<K, V>, comparator: Comparator<in K>): Map<K, V> = map.toSortedMap(comparator)
}
