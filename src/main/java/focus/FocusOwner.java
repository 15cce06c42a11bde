package focus;

import android.view.KeyEvent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusTargetNode;

import j2.r_2;

public interface FocusOwner extends FocusTraversalGate {
    void setLayoutDirection(r_2 layoutDirection);
    void attachFocusTarget(FocusTargetNode focusTarget);
    void registerFocusNode(FocusRequestListener focusRequestor);
    Modifier getModifier();
    void clearFocus();
    void requestFocus(boolean forcedRefocus, boolean propagateFocus);
    w0.h_2 getFocusRect();
    boolean processKeyEvent(j1.b_2 keyEvent);
    void setFocusEventHandler(FocusEventHandler eventHandler);
    boolean onPreKeyEvent(KeyEvent event);
    void invalidateFocus();
    boolean onKeyEvent(KeyEvent event);
}
