/*
 * Wraps a File unchanged as a Glide SimpleResource, which returns it.
 */
package file;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

public class FileResource extends SimpleResource {
    public FileResource(File data) {
            super(data);
        }
}
