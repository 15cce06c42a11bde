/*
 * Contract for a suspending size lookup; create wraps a fixed Size in RealSizeResolver.
 */
package size

import coil.size.Size

interface SizeResolver {

    suspend fun size(): coil.size.Size

    companion object Factory {

        fun create(size: Size): SizeResolver {
            return RealSizeResolver(size)
        }

    }

}
