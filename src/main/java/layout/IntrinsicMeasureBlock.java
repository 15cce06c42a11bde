package layout;

import j2.e_2;
import j2.r_2;

public interface IntrinsicMeasureBlock {
    Companion COMPANION = Companion.INSTANCE;

    int minIntrinsicWidth(e_2 density);
    int minIntrinsicWidthGivenHeight(e_2 density, r_2 layoutDirection);
    int minIntrinsicHeight(e_2 density);
    int minIntrinsicHeightGivenWidth(e_2 density, r_2 layoutDirection);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
