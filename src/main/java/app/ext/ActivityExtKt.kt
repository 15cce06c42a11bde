/*
 * Activity and Fragment helpers: a luminance test that picks the status bar icon contrast,
 * LiveData observation through FunctionObserver tied to the caller's lifecycle, and a fixed 200 ms
 * vibration. The vibration picks its vibrator and API by SDK level. setStatusBarColor depends on
 * isDarkColor, and the other helpers stand alone.
 */
package app.ext

import app.ext.observe
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

// Weighted luminance of the color; "dark" when it is at most half of the maximum brightness
fun AppCompatActivity.isDarkColor(color: Int): Boolean {
    // White gives darkness 0 and black gives 1. Mid grey 128 gives 1 - 128/255 ≈ 0.498, so it
    // counts as light.
    val darkness: Double = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
    return darkness >= 0.5
}

/**
 * The lambda is wrapped so that two wrappers of the same lambda compare equal; the activity is the
 * lifecycle owner.
 */
fun <T> AppCompatActivity.observe(liveData: LiveData<T>, body: (T) -> Unit) =
    liveData.observe(this, FunctionObserver(body))

/**
 * The fragment itself, not its view lifecycle, is the owner here.
 */
fun <T> Fragment.observe(liveData: LiveData<T>, body: (T) -> Unit) =
    liveData.observe(this, FunctionObserver(body))

fun AppCompatActivity.setStatusBarColor(color: Int) {
    // Dark backgrounds get light status bar icons, light backgrounds get dark icons
    window?.decorView?.systemUiVisibility?.let {
        window?.decorView?.systemUiVisibility = if (isDarkColor(color)) {
            it and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            it or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
    // The color is set even when the decor view is absent and no flags were changed.
    window?.statusBarColor = color
}

@Suppress("DEPRECATION")
fun AppCompatActivity.vibrate() {
    // API 31+ takes the default vibrator from VibratorManager; older levels use the vibrator
    // service directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }.apply {
        // VibrationEffect needs API 26; below that the deprecated millisecond overload runs, hence
        // the suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrate(200)
        }
    }
}
