package app.ui.threshold

import com.ixlevik.air.app.core.UhooApp
import factory.DetailViewModel

/**
 * What SettingsUseCaseFactory makes from the threshold update (DetailViewModel) and the application; nothing else uses it.
 */
class SettingsUseCase(private val detailViewModel: DetailViewModel, private val app: UhooApp)
