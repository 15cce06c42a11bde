package app.drawable

import android.graphics.drawable.Drawable

/**
 * The result of executing a [g_2] request: the drawable it produced and the request itself.
 * SuccessResult is the successful one and carries an [a_2] with its metadata.
 */
abstract class h_2 {
    abstract val drawable: Drawable?
    abstract val request: g_2

    /** Metadata about an executed request. */
    class a_2
}
