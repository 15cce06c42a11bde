package file;

import java.io.File;

import r5.k_2;

public class FileResource extends k_2 {
    public FileResource(File data) {
            super(data);
        }
}
