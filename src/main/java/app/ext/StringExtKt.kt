/*
 * String helpers for casing, color parsing, character and number checks, email validation, and
 * cache path cleanup.
 */
package app.ext

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.compose.ui.graphics.Color as ComposeColor
import app.ui.state.InputValidator

/**
 * Lowercases first, then splits on single spaces, so "hELLO wORLD" becomes "Hello World". Double
 * spaces give empty pieces, which are kept.
 */
fun String.capitalizeWords(): String = lowercase().split(' ').joinToString(" ", transform = CapitalizeFirstLetter)

/**
 * Color.parseColor throws IllegalArgumentException on unparseable text.
 */
fun String.toColorLong() = ComposeColor(Color.parseColor(this))

/**
 * The empty string matches, since * allows zero characters.
 */
fun String.isAlphanumericUnderscore() = matches(Regex("^[a-zA-Z0-9_]*$"))

fun String.isInteger() = toIntOrNull() != null

fun String.isValidEmail() = !TextUtils.isEmpty(this) && InputValidator.isValid(
    InputValidator.PatternType.EMAIL,
    this.trim()
)

/**
 * Removes the cache directory prefix wherever it occurs, then strips curly quotes, apostrophes and
 * commas.
 */
fun String.stripCachePath(context: Context) = replace("${context.cacheDir.path}/", "")
     .replace("”", "")
    .replace("“", "")
    .replace("’", "")
    .replace(",", "")
    .replace("'", "")

private val DIGITS = '0'..'9'
