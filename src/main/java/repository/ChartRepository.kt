package repository

import com.ixlevik.air.data.source.remote.ChartService

/**
 * The chart calls of the back end, over the Retrofit ChartService.
 */
class ChartRepository(private val chartService: ChartService)
