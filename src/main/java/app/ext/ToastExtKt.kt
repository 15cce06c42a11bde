/*
 * Shows the message as a toast on the receiving context, for the platform's long or short
 * duration.
 */
package app.ext

import android.content.Context
import android.widget.Toast

fun Context.showLongToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

fun Context.showShortToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
