/*
 * Contract for a weighted Modifier with a fill flag.
 */
package layout;

import androidx.compose.ui.Modifier;

public interface WeightModifier {
    Modifier weight(Modifier modifier, float weight, boolean fill);
}
