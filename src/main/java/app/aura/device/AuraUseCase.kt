package app.aura.device

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.AuraApiService

/**
 * What AuraUseCaseFactory makes from the business back end's AuraApiService and the application; nothing else uses it.
 */
class AuraUseCase(private val apiService: AuraApiService, private val app: UhooApp)
