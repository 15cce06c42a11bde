package premium

import app.remote.api.PremiumApi
import com.ixlevik.air.app.core.UhooApp

/**
 * What ConfigRepositoryFactory makes from the application and the PremiumApi; nothing else uses it.
 */
class ConfigRepository(private val app: UhooApp, private val premiumApi: PremiumApi)
