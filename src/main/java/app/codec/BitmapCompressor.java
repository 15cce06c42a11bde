/*
 * Turns a decoded Bitmap resource into an in-memory byte array by compressing it with the format
 * and quality fixed at construction. It then wraps the bytes in a new resource.
 */
package app.codec;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

/**
 * An {@link ResourceTranscoder} that converts {@link android.graphics.Bitmap}s into {@code
 * byte[]}s using {@link Bitmap#compress(Bitmap.CompressFormat, int,
 * java.io.OutputStream)}.
 */
public class BitmapCompressor implements ResourceTranscoder {
    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    public BitmapCompressor() {
        // Defaults to JPEG at quality 100, the top of the 0 to 100 range Bitmap.compress accepts.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapCompressor(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Bitmap bitmap = (Bitmap) toTranscode.get();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, os);
        // The source resource is recycled only after its bitmap has been fully written to the
        // stream, because recycling first could release the pixels before they are compressed.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
