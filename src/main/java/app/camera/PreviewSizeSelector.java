package app.camera;

import android.graphics.Rect;

import java.util.List;

import com.journeyapps.barcodescanner.Size;

public class PreviewSizeSelector {

	private Size viewfinderSize;
	private int orientation;
	private boolean rotated = false;
	private SizeStrategy strategy;

	public PreviewSizeSelector(int orientation, Size viewfinderSize) {
		// FillSizeStrategy stays in use until setStrategy replaces it.
		strategy = new FillSizeStrategy();
		this.orientation = orientation;
		this.viewfinderSize = viewfinderSize;
	}

	/**
	 * Returns null when no viewfinder size was given. The strategy then leaves the list unsorted
	 * and picks its first entry.
	 */
	public Size getTargetSize(boolean rotated) {
		Size dims = viewfinderSize;
		if (dims == null) return null;
		if (rotated ) return dims.rotate();
		return dims;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * The strategy sorts supportedPreviewSizes in place. An empty list makes chooseBest throw.
	 */
	public Size choosePreviewSize(List supportedPreviewSizes, boolean rotated) {
		Size target = getTargetSize(rotated);
		Size chosen = strategy.chooseBest(supportedPreviewSizes, target);
		return chosen;
	}

	/**
	 * Uses the unrotated viewfinder size, unlike choosePreviewSize.
	 */
	public Rect getFramingRect(Size previewSize) {
		return strategy.framingRect(previewSize, viewfinderSize);
	}

	public void setStrategy(SizeStrategy strategy) {
		this.strategy = strategy;
	}
}
