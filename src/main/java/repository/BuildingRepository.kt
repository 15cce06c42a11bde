package repository

import com.ixlevik.air.data.source.remote.BuildingService

/**
 * The building calls of the back end, over the Retrofit BuildingService.
 */
class BuildingRepository(private val buildingService: BuildingService)
