package app.buildings

import app.ui.base.BaseViewModel
import com.ixlevik.air.app.core.UhooApp
import repository.BuildingRepository

/**
 * What CacheProviderFactory makes from the BuildingRepository and the application; nothing else uses it.
 */
class BuildingsViewModel(private val repository: BuildingRepository, private val app: UhooApp) : BaseViewModel()
