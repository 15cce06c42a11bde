package app.drawable

import android.graphics.drawable.Drawable

/**
 * The result of executing an [ImageRequest]: the drawable it produced and the request itself.
 * SuccessResult is the successful one and carries a [Metadata] with its metadata.
 */
abstract class ImageResult {
    abstract val drawable: Drawable?
    abstract val request: ImageRequest

    /** Metadata about an executed request. */
    class Metadata
}
