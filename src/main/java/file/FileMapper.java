/*
 * Glide decoder that turns a File source into a resource wrapping that same File. handles()
 * delegates to isSupported, which accepts every input, and decode() delegates to createResource,
 * ignoring width, height and options. Non-File data fails with ClassCastException.
 */
package file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;

public class FileMapper implements ResourceDecoder {
    @Override
    public boolean handles(Object data, Options requestService) {
               return this.isSupported((File) data, requestService);
    }

    @Override
    public Resource decode(Object data, int width, int height, Options options) {
        return this.createResource((File) data, width, height, options);
    }

    public boolean isSupported(File data, Options requestService) {
        return true;
    }

    public Resource createResource(File data, int width, int height, Options options) {
        return new FileResource(data);
    }

}
