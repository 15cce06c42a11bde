package app.codec;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for converting an intelligent resource of one type to an intelligent resource
 * of another type.
 */
public interface ResourceTranscoder {
    /**
     * May return null; CompositeDrawableTranscoder does so for unsupported drawables.
     */
    Resource transcode(Resource toTranscode, Options options);
}
