package app.camera;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;

/**
 * Prefers preview sizes that, scaled to fit the viewfinder, fill as much of it as possible.
 * Scaling a size up is penalised.
 */
public class FillSizeStrategy extends SizeStrategy {
	private static final String TAG3 = "n";

	@Override protected float score(Size cameraSize, Size viewfinderSize) {
		// Non-positive dimensions score 0, so they sort last and avoid dividing by zero.
		if (cameraSize.width <= 0 || cameraSize.height <= 0) return 0.0f;
		Size scaledPreview = cameraSize.scaleFit(viewfinderSize);
		float scaledRatio = scaledPreview.width * 1.0f / cameraSize.width;
		// Same upscale penalty as the crop strategy: a ratio of 2.0 becomes about 0.47.
		if (scaledRatio > 1.0f) {
			scaledRatio = (float) Math.pow(1.0f / scaledRatio, 1.1);
		}
		// Viewfinder area over fitted area. It is 1 for an exact fill and 2 when the fit covers
		// half the width; cubed, that scores 1/8.
		float badness =
				viewfinderSize.width * 1.0f / scaledPreview.width *
				(viewfinderSize.height * 1.0f / scaledPreview.height);
		return scaledRatio * (1.0f / badness / badness / badness);
	}

	@Override public Rect framingRect(Size cameraSize, Size viewfinderSize) {
		Size scaledPreview = cameraSize.scaleFit(viewfinderSize);
		Log.i(TAG3, "Preview: " + cameraSize + "; Scaled: " + scaledPreview + "; Want: " + viewfinderSize);
		// dx is negative when the fitted preview is narrower, which centres it. E.g. 800 wide in
		// 1000 gives dx = -100, so the rect spans 100 to 900.
		int dx = (scaledPreview.width - viewfinderSize.width)/2;
		int dy = (scaledPreview.height - viewfinderSize.height)/2;
		return new Rect(-dx, -dy, scaledPreview.width - dx, scaledPreview.height - dy);
	}
}
