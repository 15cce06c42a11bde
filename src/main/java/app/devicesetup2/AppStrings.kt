/*
 * Holds string resource ids, not texts, for the set-up progress messages; each value is an Int to
 * resolve with getString.
 */
package app.devicesetup2

import com.uhooair.R

/** The transmitter's progress texts. */
object AppStrings {
    val gettingConfigResult = R.string.setup_getting_config_result
    val confirmUhooSearch = R.string.setup_confirm_monitor_search
    val connectingToDevice = R.string.setup_connecting_to_device
    val profileAddSucceeded = R.string.setup_profile_add_succeeded
    val profileAddFailed = R.string.setup_profile_add_failed
}
