package utils

import android.text.Spanned
import app.ui.state.ViewUtils

/** Text helpers of the index info screens: HTML emphasis of level names and links. */
fun String.bold(): String = "<b>$this</b>"

fun String.underline(): String = "<u>$this</u>"

fun String.capitalizeFirst(): String =
    if (isNotEmpty()) first().toString().uppercase() + substring(1) else this

fun String.fromHtml(): Spanned = ViewUtils.fromHtml(this)
