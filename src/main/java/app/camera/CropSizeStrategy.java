package app.camera;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;

/**
 * Scores preview sizes by how closely they match the viewfinder once scaled to crop it.
 * Scaling a size up is penalised.
 */
public class CropSizeStrategy extends SizeStrategy {

	private static final String TAG2 = "l";

	@Override protected float score(Size size, Size viewfinderSize) {
		// Non-positive dimensions score 0, so they sort last and never reach the divisions below.
		if (size.width <= 0 || size.height <= 0) return 0.0f;
		Size scaledPreview = size.scaleCrop(viewfinderSize);
		float scaledRatio = scaledPreview.width * 1.0f / size.width;
		// A ratio above 1 means upscaling. It is inverted and raised to 1.1, e.g. 2.0 becomes
		// about 0.47 against 0.5 for a 2x downscale, so upscaling costs slightly more.
		if (scaledRatio > 1.0f) {
			scaledRatio = (float) Math.pow(1.0f / scaledRatio, 1.1);
		}
		// The sum of the two ratios is 2 when the scaled preview matches the viewfinder exactly,
		// giving a factor of 1/4.
		float badness = scaledPreview.width * 1.0f / viewfinderSize.width
			+ scaledPreview.height * 1.0f / viewfinderSize.height;
		return scaledRatio * (1.0f / badness / badness);
	}

	@Override public Rect framingRect(Size previewSize, Size viewfinderSize) {
		Size scaledPreview = previewSize.scaleCrop(viewfinderSize);
		Log.i(TAG2, "Preview: " + previewSize + "; Scaled: " + scaledPreview + "; Want: " + viewfinderSize);
		int dx = (scaledPreview.width - viewfinderSize.width)/2;
		int dy = (scaledPreview.height - viewfinderSize.height)/2;
		return new Rect(-dx, -dy, scaledPreview.width - dx, scaledPreview.height - dy);
	}
}
