/*
 * Contract for minimum intrinsic widths and heights, with and without a layout direction.
 * COMPANION points to a member-less singleton, and its private constructor keeps INSTANCE the only
 * one.
 */
package layout;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface IntrinsicMeasureBlock {
    Companion COMPANION = Companion.INSTANCE;

    int minIntrinsicWidth(Density density);
    int minIntrinsicWidthGivenHeight(Density density, LayoutDirection layoutDirection);
    int minIntrinsicHeight(Density density);
    int minIntrinsicHeightGivenWidth(Density density, LayoutDirection layoutDirection);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
