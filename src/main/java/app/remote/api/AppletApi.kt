/*
 * Fetches the applet list through a service looked up from UhooSession on each call, so no
 * instance or injection is needed.
 */
package app.remote.api

import app.remote.client.RestClient.UhooSession
import com.ixlevik.air.data.remote.response.GetIftttAppletListResponse
import io.reactivex.Observable

abstract class AppletApi {

    companion object {

        fun getApplets(): Observable<GetIftttAppletListResponse> {
            return UhooSession.getService().getAppletList()
        }
    }
}
