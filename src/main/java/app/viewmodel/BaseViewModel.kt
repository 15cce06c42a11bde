package app.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Base of the business-device view models of this package. Every public call first stores its
 * request in [requestType] (an ordinal of api.RequestType), so the screen can tell which request
 * the shared [loading], [error], [errorMessage] and noInternet values belong to.
 *
 * [loading] lives here rather than in app.ui.base.BaseViewModel because several other view models
 * declare a `loading` of their own.
 */
abstract class BaseViewModel : app.ui.base.BaseViewModel() {

    /** True while the current request runs. */
    val loading = MutableLiveData<Boolean>()

    /** Ordinal of the api.RequestType of the last request started. */
    val requestType = MutableLiveData<Int>()

    /** Error message of a failed request, as the repository reported it. */
    val error = MutableLiveData<String>()

    /** Error message of a failed request, as the repository reported it. */
    val errorMessage = MutableLiveData<String>()
}
