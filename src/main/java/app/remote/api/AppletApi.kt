package app.remote.api

import app.remote.client.RestClient.UhooSession
import app.remote.result.ApiResult

/**
 * Holds no state; applets are fetched through the shared UhooSession service.
 */
abstract class AppletApi {

    companion object {

        fun getApplets(): ApiResult {
            return UhooSession.getService().getAppletList()
        }
    }
}
