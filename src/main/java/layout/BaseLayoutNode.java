package layout;

import androidx.compose.ui.Modifier;

import m1.m1_2;

abstract class BaseLayoutNode extends Modifier.Node implements m1_2 {
}
