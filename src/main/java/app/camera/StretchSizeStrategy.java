package app.camera;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

/**
 * Stretches the preview over the whole viewfinder, preferring sizes close to the
 * viewfinder in both resolution and aspect ratio.
 */
public class StretchSizeStrategy extends SizeStrategy {

	/**
	 * Folds a ratio so r and 1/r count the same, e.g. 0.5 and 2 both give 2.
	 */
	private static float reciprocalAtLeastOne(float value) {
		if (value < 1.0f) return 1.0f/value;
		return value;
	}

	@Override protected float score(Size size, Size viewfinderSize) {
		if (size.width <= 0 || size.height <= 0) return 0.0f;
		float scaleScore =
			1.0f / reciprocalAtLeastOne(size.width * 1.0f / viewfinderSize.width)
			/ reciprocalAtLeastOne(size.height * 1.0f / viewfinderSize.height);

		// Aspect mismatch, cubed below. For 4:3 against 16:9 the fold gives about 1.33, which cuts
		// the score to about 0.42.
		float crop = reciprocalAtLeastOne(
				(size.width * 1.0f / size.height) /
				(viewfinderSize.width * 1.0f / viewfinderSize.height));

		return scaleScore * (1.0f / crop / crop / crop);

	}

	/**
	 * The preview is stretched, so it always covers the whole viewfinder whatever its size.
	 */
	@Override public Rect framingRect(Size previewSize, Size viewfinderSize) {
		return new Rect(0, 0, viewfinderSize.width, viewfinderSize.height);
	}
}
