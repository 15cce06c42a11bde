/*
 * Fills in omitted weight arguments from a bitmask, then calls WeightModifier.weight.
 */
package layout;

import androidx.compose.ui.Modifier;

public abstract class WeightDefaults {
    public static Modifier weight$default(WeightModifier receiver, Modifier modifier, float weight, boolean fill, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: weight");
        } else {
            // Bit 2 marks fill as omitted and forces it to true: mask 2 ignores the passed fill,
            // and mask 0 keeps it. A non-null superCall always throws.
            if ((mask & 2) != 0) {
                fill = true;
            }
            return receiver.weight(modifier, weight, fill);
        }
    }
}
