/*
 * Watches an S3 transfer of the insights file: once it completes with the file present, it saves
 * the current time as the insights timestamp; progress is logged as a percentage and errors raise
 * a short toast.
 */
package com.ixlevik.air.ui.consumer.main

import android.widget.Toast
import app.cache.AppPrefs
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import app.devicesetup2.Logger
import java.io.File

class InsightsDownloadListener(private val file: File, private val activity: MainActivity): TransferListener {

    override fun onStateChanged(id: Int, state: TransferState) {
        if(TransferState.COMPLETED == state && file.exists()){
            Logger.log("File Exists")
            Logger.log("file path ${file.absolutePath}")
            AppPrefs.saveInsightsTimestamp(activity, System.currentTimeMillis())
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        // With 300 of 1200 bytes the percentage is 25; a zero total gives NaN or infinity, which
        // toInt turns into 0 or Int.MAX_VALUE.
        val percentage = (bytesCurrent.toFloat() / bytesTotal * 100).toInt()
        Logger.error("MainActivity","ID:$id bytesCurrent: $bytesCurrent   bytesTotal: $bytesTotal $percentage%" )
    }

    override fun onError(id: Int, ex: Exception?) {
        if(ex!=null){
            Logger.log("csv download error ${ex.message}")
            Toast.makeText(activity.applicationContext, "Error downloading insights", Toast.LENGTH_SHORT).show()
        }
    }

}
