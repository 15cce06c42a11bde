/*
 * Compose node called with the FocusDirection of a focus request.
 */
package focus;

public interface FocusRequestListener extends androidx.compose.ui.node.DelegatableNode {
    void onFocusRequest(androidx.compose.ui.focus.FocusDirection focusDirection);
}
