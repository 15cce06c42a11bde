/*
 * Compose node callback that receives a FocusStateProvider describing focus.
 */
package focus;

public interface FocusEventHandler extends androidx.compose.ui.node.DelegatableNode {
    void onFocusEvent(FocusStateProvider focusState);
}
