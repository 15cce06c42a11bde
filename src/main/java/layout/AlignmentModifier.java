package layout;

import androidx.compose.ui.Modifier;

public interface AlignmentModifier {
    Modifier align(Modifier modifier, s0.b_2.b_3 alignment);
}
