/*
 * Returns the raw GIF data held by a GifDrawable as a byte-array resource, taking the drawable's
 * buffer instead of re-encoding its frames.
 */
package app.codec;

import com.bumptech.glide.load.Options;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.ByteBufferUtil;

/**
 * An {@link ResourceTranscoder} that converts {@link gif.GifDrawable}s into {@code byte[]}s.
 */
public class GifDrawableBufferTranscoder implements ResourceTranscoder {
    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        GifDrawable gifData = (GifDrawable) toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        // Unlike BitmapCompressor, this leaves the incoming resource unrecycled.
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
