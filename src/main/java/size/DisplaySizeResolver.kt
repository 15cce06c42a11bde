/*
 * Resolves the image size to the full display width and height in pixels, read from the context's
 * resources on each call.
 */
package size

import android.content.Context
import coil.size.PixelSize

class DisplaySizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): PixelSize {
        val displayMetrics = context.resources.displayMetrics
        return PixelSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    /**
     * Two resolvers are equal when they wrap equal contexts.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }

    override fun toString(): String {
        return "DisplaySizeResolver(context=$context)"
    }

}
