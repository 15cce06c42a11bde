package file;

import i5.h_2;
import i5.j_2;

import java.io.File;

import l5.v_2;

public class FileMapper implements j_2 {
    @Override
    public boolean a(Object data, h_2 requestService) {
               return this.isSupported((File) data, requestService);
    }

    @Override
    public v_2 b(Object data, int width, int height, h_2 options) {
        return this.createResource((File) data, width, height, options);
    }

    public boolean isSupported(File data, h_2 requestService) {
        return true;
    }

    public v_2 createResource(File data, int width, int height, h_2 options) {
        return new FileResource(data);
    }

}
