/*
 * Always returns 0.dp for a vertical Arrangement, ignoring the receiver.
 */
package layout;

public abstract class HeightDefaults {
    public static float defaultHeight(androidx.compose.foundation.layout.Arrangement.Vertical receiver) {
        return androidx.compose.ui.unit.DpKt.getDp(0);
    }
}
