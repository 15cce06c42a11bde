/*
 * Always returns 0.dp for a horizontal Arrangement, ignoring the receiver.
 */
package layout;

public abstract class WidthDefaults {
    public static float defaultWidth(androidx.compose.foundation.layout.Arrangement.Horizontal receiver) {
        return androidx.compose.ui.unit.DpKt.getDp(0);
    }
}
