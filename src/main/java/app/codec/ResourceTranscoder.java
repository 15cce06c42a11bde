package app.codec;

import options.TranscodeOptions;

import resource.Resource;

/**
 * An interface for converting an intelligent resource of one type to an intelligent resource
 * of another type.
 */
public interface ResourceTranscoder {
    /**
     * May return null; CompositeDrawableTranscoder does so for unsupported drawables.
     */
    Resource transcode(Resource toTranscode, TranscodeOptions options);
}
