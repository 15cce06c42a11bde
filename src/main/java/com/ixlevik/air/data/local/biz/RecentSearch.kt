/*
 * Records one recent search as a device or building plus its id.
 */
package com.ixlevik.air.data.local.biz

data class RecentSearch (
    var type: SearchType = SearchType.DEVICE,
    var id: String = ""
) {
    enum class SearchType {
        DEVICE, BUILDING
    }
}
