package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Holds exactly one preview destination. Each constructor rejects null, so exactly one of the two
 * fields is ever set.
 */
public class PreviewTarget {

	private SurfaceHolder surfaceHolder;
	private SurfaceTexture surfaceTexture;

	public PreviewTarget(SurfaceHolder sh) {
		if (sh == null) {
			throw new IllegalArgumentException("surfaceHolder may not be null");
		}
		surfaceHolder = sh;
	}

	public PreviewTarget(SurfaceTexture st) {
		if (st == null) {
			throw new IllegalArgumentException("surfaceTexture may not be null");
		}
		surfaceTexture = st;
	}

	/**
	 * Uses the holder when one was given, otherwise the texture. Camera failures propagate as
	 * IOException.
	 */
	public void bindPreview(Camera camera) throws IOException {
		if (surfaceHolder != null) {
			camera.setPreviewDisplay(surfaceHolder);
		} else {
			camera.setPreviewTexture(surfaceTexture);
		}
	}
}
