/*
 * Defines a memory cache for bitmaps: lookups are by key, and each stored bitmap carries a sampled
 * flag. A factory chooses the implementation.
 */
package app.imageloader

import android.graphics.Bitmap
import app.bitmap.ReferenceCounter
import app.devicesetup2.Logger
import coil.memory.MemoryCache

interface ImageMemoryCache {
    fun trim(i: Int)


    operator fun get(key: MemoryCache.Key?): DefaultMemoryCache.MemoryCacheValue?

    operator fun set(key: MemoryCache.Key, bitmap: Bitmap?, isSampled: Boolean)

    companion object {
        // Any positive maxSize gives RealMemoryCache. With maxSize 0 or below, a
        // WeakMemoryCacheRef still yields a weak-only cache, and anything else gets the shared
        // empty instance.
        fun create(
            weakMemoryCache: WeakMemoryCache,
            referenceCounter: ReferenceCounter,
            maxSize: Int,
            logger: Logger?
        ): ImageMemoryCache =
            if (maxSize > 0) RealMemoryCache(
                weakMemoryCache,
                referenceCounter,
                maxSize,
                logger
            ) else if (weakMemoryCache is WeakMemoryCacheRef) WeakOnlyMemoryCache(
                weakMemoryCache
            ) else EmptyMemoryCache.instance
    }
}
