@file:JvmName("SnackbarUtils")

package app.ui.state

import com.google.android.material.snackbar.Snackbar

/** The app's snackbars keep the Material default look; returns the snackbar for chaining. */
fun style(snackbar: Snackbar): Snackbar = snackbar

/** The snackbar, or IllegalStateException when there was no view to make it in. */
fun Snackbar?.requireSnackbar(): Snackbar = this ?: throw IllegalStateException("No view to show the snackbar in")
