package app.codec;

import android.content.res.Resources;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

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
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // Wraps the incoming resource; options are not consulted.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
