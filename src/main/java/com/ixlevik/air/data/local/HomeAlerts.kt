/*
 * Pairs a Home with the names of its devices and formats those names as one comma-separated line.
 */
package com.ixlevik.air.data.local

data class HomeAlerts(
    var home: Home = Home(),
    var devicesUnderHome: MutableList<String> = ArrayList()
) {

    /**
     * Joins names with ", ", for example ["A","B","C"] gives "A, B, C"; an empty list gives "".
     */
    fun devices(): String {
        val sj = StringBuilder()
        // With one name, the loop below would give the same result as this branch.
        if (devicesUnderHome.size == 1) {
            sj.append(devicesUnderHome[0])
        } else {
            for (x in devicesUnderHome.indices) {
                if (x == 0) {
                    sj.append(devicesUnderHome[0])
                } else {
                    sj.append(", " + devicesUnderHome[x])
                }
            }

        }
        return sj.toString()
    }
}
