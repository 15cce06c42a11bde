/*
 * Fetches a device configuration for a device type in the background and turns the text reply into
 * a ConfigResult. The result, with its message set, is posted to configResultLiveData on the main
 * thread. The subscription is handed to addDisposable.
 */
package app.deviceconfig

import androidx.lifecycle.MutableLiveData
import app.remote.api.DeviceConfigApi
import app.ui.base.BaseViewModel
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class DeviceConfigViewModel : BaseViewModel() {
	private val statusLiveData = MutableLiveData<String>()

	val configResultLiveData = MutableLiveData<ConfigResult>()

	/**
	 * deviceNumber is not read here. A null or empty body is treated as the text "Timeout".
	 */
	fun loadDeviceConfig(deviceType: DeviceType, deviceNumber: Int) {
		val disposable = DeviceConfigApi.getDeviceConfig(deviceType)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				val url = it.raw().request.url
				var result = it.body() ?: "Timeout"
				if (result.isEmpty()) {
					result = "Timeout"
				}

				val configResult: ConfigResult
				// The checks run in order and the first hit wins, so a body such as "Token 5"
				// gives SUCCESS, not UNKNOWN_ERROR. A body that matches nothing gives
				// FAILED_CONFIG.
				if (result.contains("5") || result.contains("4")) {
					configResult = ConfigResult.SUCCESS
				} else if (result.contains("Unknown") || result.contains("Token")) {
					configResult = ConfigResult.UNKNOWN_ERROR
				} else if (result.contains("Timeout")) {
					configResult = ConfigResult.CONFIG_TIMEOUT
				} else if (result.contains("0")) {
					configResult = ConfigResult.INTERRUPTED_CONFIG
				} else if (result.contains("1")) {
					configResult = ConfigResult.WIFI_OUT_OF_REACH
				} else if (result.contains("2")) {
					configResult = ConfigResult.WRONG_WIFI_PASSWORD
				} else if (result.contains("3")) {
					configResult = ConfigResult.RESTART_WIFI_ROUTER
				} else {
					configResult = ConfigResult.FAILED_CONFIG
				}
				// The message records both the request URL and the reply text, which makes the
				// chosen branch traceable.
				configResult.message = "url = $url result = $result"
				configResultLiveData.value = configResult
			}, {
				// Any stream error, such as a failed connection, is reported as
				// EXCEPTION_CONNECT_TO_HOST with the throwable's message.
				val configResult: ConfigResult =
					ConfigResult.EXCEPTION_CONNECT_TO_HOST
				configResult.message = it.message ?: "Error getting config result"
				configResultLiveData.value = configResult
			})
		addDisposable(disposable)
	}
}
