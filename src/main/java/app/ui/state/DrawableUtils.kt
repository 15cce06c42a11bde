/*
 * Applies a color filter in SRC_ATOP mode to the given drawable.
 */
package app.ui.state

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

abstract class DrawableUtils {
	companion object {
		fun tint(drawable: Drawable, colorRes: Int) {
			drawable.setColorFilter(colorRes, PorterDuff.Mode.SRC_ATOP)
		}
	}
}
