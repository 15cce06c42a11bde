/*
 * Helpers that turn device and sensor data into display values: a timezone list index, floor
 * labels, sensor colors and trend icons. One helper also checks Google Play services availability.
 * The functions are independent and keep no state.
 */
package app.ui.state

import android.content.Context
import app.devicesetup2.Logger
import app.ui.base.BaseActivity
import app.svg.ColorHelper
import app.svg.ColorHelper.rgba2 as initWithRGBA
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ixlevik.air.data.remote.models.SensorColor
import com.ixlevik.air.data.remote.response.GetTimezonesResponse
import com.uhooair.R
import java.util.TimeZone

abstract class DisplayHelpers {
	companion object {
		/**
		 * The first entry whose city or location contains the phone's zone name wins. Failing
		 * that, an entry whose offset range covers the phone's offset is picked. The result is 0
		 * when the list is null or empty, or when nothing matches.
		 */
		fun findTimezoneIndex(timezones: GetTimezonesResponse?) :Int {
			val timezone = TimeZone.getDefault()

			if (timezone != null && timezones != null && !timezones.isEmpty()) {
				var index = -1
				var offset = 0
				// rawOffset is in milliseconds, so dividing by 36000 gives hundredths of an hour.
				// For example, +8h is 28,800,000 ms, which gives 800 and matches "08:00" read as
				// 800.
				var nowTime = timezone.rawOffset / 36000
				var phoneTimezoneId = timezone.id
				if (phoneTimezoneId.contains("/")) {
					val arrays = phoneTimezoneId.split("/".toRegex()).toTypedArray()
					// Only the last path segment is kept, with underscores removed, so a zone such
					// as "America/New_York" becomes "NewYork".
					phoneTimezoneId = arrays[arrays.size - 1].replace("_", "")
				}
				for (i in timezones.indices) {
					var tempCity = timezones[i].city.replace("_", "")
					if (tempCity.contains(phoneTimezoneId)) {
						index = i
						break
					}
					tempCity = timezones[i].location.replace(" ", "")
					if (tempCity.contains(phoneTimezoneId)) {
						index = i
						break
					}
					try {
						val tempTime = timezones[i].timezone.replace(":", "").toInt()
						if (index == -1 || offset != nowTime) {
							// An offset falls in the range when the entry's value is at most the
							// phone's value and the phone's value is less than that value plus
							// 100. For example, +5:30 gives 550, which falls in the range of
							// "05:30" (530 to 629). A later entry may replace the pick until one
							// matches exactly.
							if (nowTime >= tempTime && nowTime < tempTime + 100) {
								offset = tempTime
								index = i
							}
						}
					} catch (e: Exception) {
						Logger.printTrace(e)
					}
				}

				return if (index != -1) {
					index
				} else 0

			}

			return 0
		}

		fun getFloorLabel(context: Context, floor: Int): String {
			return if (floor < 0) {
				// The minus sign is dropped, so a floor of -2 is shown as basement level "2".
				context.getString(R.string.basement_level, floor.toString().replace("-", ""))
			} else if (floor > 0) {
				when {
					floor > 3 -> context.getString(R.string.floor_n, floor.toString())
					else -> context.getString(when(floor) {
						2 -> R.string.floor_2
						3 -> R.string.floor_3
						else -> R.string.floor_1
					})
				}
			} else {
				context.getString(R.string.ground_floor)
			}
		}

		fun getSensorBackgroundColor(color : SensorColor?) : ColorHelper {
			// A null color falls back to green. This background variant uses 0.2 alpha, and
			// getSensorColor uses the same colors at full opacity.
			var c = initWithRGBA(86, 213, 93, 0.2)
			if (color != null) {
				when (color) {
					SensorColor.GREEN -> c = initWithRGBA(86, 213, 93, 0.2)
					SensorColor.YELLOW -> c = initWithRGBA(225, 177, 26, 0.2)
					SensorColor.RED -> c = initWithRGBA(220, 60, 42, 0.2)
				}
			}

			return c
		}

		fun getSensorColor(color : SensorColor?) : ColorHelper {
			var c = initWithRGBA(86, 213, 93, 1.0)
			if (color != null) {
				when (color) {
					SensorColor.GREEN -> c = initWithRGBA(86, 213, 93, 1.0)
					SensorColor.YELLOW -> c = initWithRGBA(225, 177, 26, 1.0)
					SensorColor.RED -> c = initWithRGBA(220, 60, 42, 1.0)
				}
			}

			return c
		}

		fun getTrendIconRes(trend: Float, avrg: Float): Int {
			var trendIconRes = 0
			val trendValue = trend / avrg
			// The zero average is handled before the ratio is used, because trend / 0 gives an
			// infinite or NaN value. In that case only the sign of trend chooses the icon.
			if (avrg == 0f) {
				if (trend != 0f) {
					if (trend > 0) {
						trendIconRes = R.drawable.ic_trend_up
					} else if (trend < 0) {
						trendIconRes = R.drawable.ic_trend_down
					}
				} else {
					trendIconRes = R.drawable.ic_trend_neutral
				}
			} else if (trendValue in 0.9..1.1) {
				trendIconRes = R.drawable.ic_trend_neutral
			} else if (trendValue > 1.1) {
				trendIconRes = R.drawable.ic_trend_up
			} else if (trendValue < 0.9) {
				trendIconRes = R.drawable.ic_trend_down
			}
			return trendIconRes
		}

		fun checkPlayServices(activity : BaseActivity) : Boolean {
			val googleAPI = GoogleApiAvailability.getInstance()
			val result = googleAPI.isGooglePlayServicesAvailable(activity)
			// The function returns true only on SUCCESS. For errors the user can resolve, it shows
			// the platform's fix dialog; for all other errors, it only logs.
			if (result != ConnectionResult.SUCCESS) {
				if (googleAPI.isUserResolvableError(result)) {
					try {
						val fixErrorDialog = googleAPI.getErrorDialog(activity, result, 9000)
						fixErrorDialog?.show()
					} catch (e: Exception) {
						Logger.printTrace(e)
					}

				} else {
					Logger.logError(this, null, "GCM is not supported!")
				}
				return false
			}
			return true
		}
	}

}
