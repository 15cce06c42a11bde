/*
 * Contract returning a Modifier with a horizontal Alignment applied.
 */
package layout;

import androidx.compose.ui.Modifier;

public interface AlignmentModifier {
    Modifier align(Modifier modifier, androidx.compose.ui.Alignment.Horizontal alignment);
}
