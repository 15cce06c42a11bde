/*
 * Builds a device data download request from a granularity, a serial and two calendar days, and
 * runs it through the inherited execute with the caller's callbacks. setParams must come before
 * subscribe.
 */
package app.devicefilter

import app.ui.state.DateUtils
import app.ui.state.GsonHolder
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.request.DataDownloadRequest
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.domain.repository.DataRepository
import com.ixlevik.air.ui.menu.datadownload.DataDownloadActivity
import io.reactivex.Single
import java.util.Calendar

class DataDownloadUseCase(private val repository: DataRepository, private val app: UhooApp) : UseCaseRunner() {

    private var downloadType: DataDownloadActivity.Granularity? = null
    private var serial: String? = null
    private var startTime: String? = null
    private var endTime: String? = null

    fun createDownloadObservable(): Single<DefaultResponse> {
        // The !! checks pass only after setParams; calling this directly before it throws.
        val req = DataDownloadRequest(serial!!, startTime!!, endTime!!)
        // BY_HOUR picks the hour endpoint and any other granularity picks the minute one; both get
        // the same request.
        return if (downloadType == DataDownloadActivity.Granularity.BY_HOUR) repository.downloadHourData(GsonHolder.toRequestParams(req))
        else repository.downloadMinuteData(GsonHolder.toRequestParams(req))
    }

    fun subscribe(onSubscribe: () -> Unit, onSuccess: (DefaultResponse) -> Unit, onError: (Throwable) -> Unit) {
        // Before setParams this returns without calling any callback, not even onSubscribe.
        if (downloadType == null || serial == null || startTime == null || endTime == null) return
        execute(createDownloadObservable(), onSubscribe, onSuccess, onError)
    }

    fun setParams(type: DataDownloadActivity.Granularity, serial: String, fromDateCal: Calendar, toDateCal: Calendar) {
        downloadType = type
        this.serial = serial
        // Days are made whole: the start is midnight of the from day and the end is the last
        // second of the to day, so equal days give one full day.
        startTime = "${DateUtils.formatWithPattern(fromDateCal, "yyyy-MM-dd")} 00:00:00"
        endTime = "${DateUtils.formatWithPattern(toDateCal, "yyyy-MM-dd")} 23:59:59"
    }
}
