/*
 * Holds an account API, the app object and a private subscriptions event in one view model.
 */
package app.account2

import app.remote.api.AccountApi
import app.ui.base.BaseViewModel
import livedata.SingleLiveEvent
import com.ixlevik.air.app.core.UhooApp

class AccountViewModel(private val accountUseCase: AccountApi, private val app: UhooApp) : BaseViewModel() {
	private val subscriptions = SingleLiveEvent<Any>()
}
