package layout;

import j2.r_2;

public interface IntrinsicSizeSource {
    float getMinWidth();
    float getMinHeight(r_2 layoutDirection);
    float getMaxHeight(r_2 layoutDirection);
    float getMaxWidth();
}
