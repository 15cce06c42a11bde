package app.drawable

import android.graphics.drawable.Drawable

/**
 * A class that represents a successful [g_2] execution.
 *
 * @param drawable The output [Drawable] for the successful request.
 * @param request The original [g_2] that was executed.
 * @param metadata Metadata about the executed request.
 */
data class SuccessResult(
    override val drawable: Drawable,
    override val request: g_2,
    val metadata: h_2.a_2,
) : h_2()
