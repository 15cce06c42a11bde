package app.camera;

import android.graphics.Rect;

import java.util.List;

import geometry.CameraSize;

public class PreviewSizeSelector {

	private CameraSize viewfinderSize;
	private int orientation;
	private boolean rotated = false;
	private SizeStrategy strategy;

	public PreviewSizeSelector(int orientation, CameraSize viewfinderSize) {
		// FillSizeStrategy stays in use until setStrategy replaces it.
		strategy = new FillSizeStrategy();
		this.orientation = orientation;
		this.viewfinderSize = viewfinderSize;
	}

	/**
	 * Returns null when no viewfinder size was given. The strategy then leaves the list unsorted
	 * and picks its first entry.
	 */
	public CameraSize getTargetSize(boolean rotated) {
		CameraSize dims = viewfinderSize;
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
	public CameraSize choosePreviewSize(List supportedPreviewSizes, boolean rotated) {
		CameraSize target = getTargetSize(rotated);
		CameraSize chosen = strategy.chooseBest(supportedPreviewSizes, target);
		return chosen;
	}

	/**
	 * Uses the unrotated viewfinder size, unlike choosePreviewSize.
	 */
	public Rect getFramingRect(CameraSize previewSize) {
		return strategy.framingRect(previewSize, viewfinderSize);
	}

	public void setStrategy(SizeStrategy strategy) {
		this.strategy = strategy;
	}
}
