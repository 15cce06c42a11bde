package app.camera;

import android.graphics.Rect;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.journeyapps.barcodescanner.Size;

/**
 * Subclasses supply a score, where higher is better, and the rect to draw the chosen preview in.
 */
public abstract class SizeStrategy {

	private static final String TAG = "q";

	protected abstract float score(Size size, Size viewfinderSize);

	/**
	 * Sorts the given list in place and returns it. A null viewfinder leaves the order untouched.
	 * Scores are recomputed on every comparison.
	 */
	public List sortByScore(List sizes, final Size viewfinderSize) {
		if(viewfinderSize == null) {
			return sizes;
		}

		// Highest score first
		Collections.sort(sizes, new Comparator() {
			public int compare(Object lhs, Object rhs) {
				return compareSizes((Size)lhs, (Size)rhs);
			}

			public int compareSizes(Size left, Size right) {
				float ls = score(left, viewfinderSize);
				float rs = score(right, viewfinderSize);
				return Float.compare(rs, ls);
			}
		});
		return sizes;
	}

	public Size chooseBest(List sizes, Size viewfinderSize) {
		List sortedSupportedPreviewSizes = sortByScore(sizes, viewfinderSize);
		Log.i(TAG, "Viewfinder size: " + viewfinderSize);
		Log.i(TAG, "Preview in order of preference: " + sortedSupportedPreviewSizes);
		// Throws on an empty list. With a null viewfinder it returns the first size as supplied.
		return (Size)sortedSupportedPreviewSizes.get(0);
	}

	public abstract Rect framingRect(Size previewSize, Size viewfinderSize);
}
