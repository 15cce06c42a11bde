/*
 * Package-private base joining Modifier.Node with LayoutModifierNode; it declares nothing itself.
 */
package layout;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.node.LayoutModifierNode;

abstract class BaseLayoutNode extends Modifier.Node implements LayoutModifierNode {
}
