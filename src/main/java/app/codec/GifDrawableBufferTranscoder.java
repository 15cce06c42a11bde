package app.codec;

import options.TranscodeOptions;

import java.nio.ByteBuffer;

import resource.Resource;

import bytes.BytesResource;

import gif.GifDrawable;

import util.ByteBufferUtil;

/**
 * An {@link ResourceTranscoder} that converts {@link gif.GifDrawable}s into {@code byte[]}s.
 */
public class GifDrawableBufferTranscoder implements ResourceTranscoder {
    /**
     * Copies the GIF's buffer into a byte array; unlike BitmapCompressor, the input resource is
     * not recycled here.
     */
    @Override
    public Resource transcode(Resource toTranscode, TranscodeOptions options) {
        GifDrawable gifData = (GifDrawable) toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
