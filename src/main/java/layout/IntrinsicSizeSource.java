/*
 * Contract for minimum and maximum sizes; only the heights depend on layout direction.
 */
package layout;

import androidx.compose.ui.unit.LayoutDirection;

public interface IntrinsicSizeSource {
    float getMinWidth();
    float getMinHeight(LayoutDirection layoutDirection);
    float getMaxHeight(LayoutDirection layoutDirection);
    float getMaxWidth();
}
