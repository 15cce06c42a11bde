package app.aura.device

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.ApiService

/**
 * What ApiRepositoryFactory makes from the back end's ApiService and the application; nothing else uses it.
 */
class ApiRepository(private val apiService: ApiService, private val app: UhooApp)
