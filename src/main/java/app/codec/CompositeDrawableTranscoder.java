/*
 * Dispatches on the drawable's runtime class. A BitmapDrawable's bitmap is rewrapped as a
 * pool-backed BitmapResource and handed to the bitmap transcoder, while a GifDrawable resource
 * goes as it is to the GIF transcoder; any other drawable gives null.
 */
package app.codec;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Hands bitmap drawables and GIF drawables to the matching transcoder; any other drawable
 * gives {@code null}.
 */
public final class CompositeDrawableTranscoder implements ResourceTranscoder {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder bitmapTranscoder;
    private final ResourceTranscoder gifTranscoder;

    public CompositeDrawableTranscoder(BitmapPool bitmapPool,
                                       ResourceTranscoder bitmapTranscoder,
                                       ResourceTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // Only the new BitmapResource wrapping the drawable's bitmap is passed on; the
            // incoming drawable resource is not recycled here.
            return bitmapTranscoder.transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            // identity only re-types the resource through an unchecked cast; no copy or conversion
            // takes place.
            return gifTranscoder.transcode(identity(toTranscode), options);
        }

        // Any other Drawable subclass, such as a ColorDrawable, yields null rather than an
        // exception.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Resource identity(Resource resource) {
        return (Resource) resource;
    }
}
