package repository

import com.ixlevik.air.data.source.remote.DeviceService

/**
 * The device-management calls of the back end, over the Retrofit DeviceService.
 */
class DeviceDataRepository(private val deviceService: DeviceService)
