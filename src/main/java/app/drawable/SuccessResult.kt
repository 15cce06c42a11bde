package app.drawable

import android.graphics.drawable.Drawable

/**
 * A class that represents a successful [ImageRequest] execution.
 *
 * @param drawable The output [Drawable] for the successful request.
 * @param request The original [ImageRequest] that was executed.
 * @param metadata Metadata about the executed request.
 */
data class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val metadata: ImageResult.Metadata,
) : ImageResult()
