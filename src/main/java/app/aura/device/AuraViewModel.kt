package app.aura.device

import app.ui.base.BaseViewModel
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.AuraApiService

/**
 * What AuraViewModelFactory makes from the business back end's AuraApiService and the application; nothing else uses it.
 */
class AuraViewModel(private val apiService: AuraApiService, private val app: UhooApp) : BaseViewModel()
