/*
 * View helpers for window insets, visibility and background tinting.
 */
package app.ext

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// Keeps only the bottom navigation bar inset and passes it on as the system bars inset
fun View?.applyBottomInsets() = this?.let {
    // The incoming insets are replaced, and the rewritten set is both dispatched and returned. For
    // example, a 48 px navigation bar yields bottom 48 and zero on the other sides, so the top
    // status bar inset is lost.
    ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
        it.fitsSystemWindows = true
        val bottomBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, bottomBarInset))
            .build().also { applied ->
                ViewCompat.onApplyWindowInsets(v, applied)
            }
    }
}

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible() = visibility == View.VISIBLE

fun View.tintBackground(context: Context, color: Int) {
    // The background must be non-null. The color argument is a resource id, resolved here, and
    // SRC_ATOP paints it only where the drawable already has pixels.
    background.colorFilter = PorterDuffColorFilter(
        ContextCompat.getColor(context, color),
        PorterDuff.Mode.SRC_ATOP
    )
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}
