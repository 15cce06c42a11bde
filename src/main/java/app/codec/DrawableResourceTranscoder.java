package app.codec;

import android.content.res.Resources;

import util.Preconditions2;

import options.TranscodeOptions;

import resource.Resource;

import bitmap.DrawableResourceUtil;

/**
 * An {@link ResourceTranscoder} that wraps a resource into a drawable resource using the
 * given {@link Resources}.
 */
public class DrawableResourceTranscoder implements ResourceTranscoder {
    private final Resources resources;

    /**
     * Fails at construction on null resources rather than on the first transcode.
     */
    public DrawableResourceTranscoder(Resources resources) {
        this.resources = Preconditions2.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource toTranscode, TranscodeOptions options) {
        // Wraps the incoming resource; options are not consulted.
        return DrawableResourceUtil.obtain(resources, toTranscode);
    }
}
