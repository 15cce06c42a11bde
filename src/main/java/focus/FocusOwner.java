/*
 * Focus coordination contract. On top of FocusTraversalGate's lock and move checks, it sets layout
 * direction, registers focus targets and request nodes, exposes a Modifier, clears and requests
 * focus, reports the focus rect, and dispatches key events.
 */
package focus;

import android.view.KeyEvent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusTargetNode;

import androidx.compose.ui.unit.LayoutDirection;

public interface FocusOwner extends FocusTraversalGate {
    void setLayoutDirection(LayoutDirection layoutDirection);
    void attachFocusTarget(FocusTargetNode focusTarget);
    void registerFocusNode(FocusRequestListener focusRequestor);
    Modifier getModifier();
    void clearFocus();
    void requestFocus(boolean forcedRefocus, boolean propagateFocus);
    androidx.compose.ui.geometry.Rect getFocusRect();
    /**
     * Takes Compose's KeyEvent, while onPreKeyEvent and onKeyEvent take the Android view KeyEvent.
     */
    boolean processKeyEvent(androidx.compose.ui.input.key.KeyEvent keyEvent);
    void setFocusEventHandler(FocusEventHandler eventHandler);
    boolean onPreKeyEvent(KeyEvent event);
    void invalidateFocus();
    boolean onKeyEvent(KeyEvent event);
}
