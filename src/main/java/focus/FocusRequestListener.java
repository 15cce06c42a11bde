package focus;

public interface FocusRequestListener extends m1.j_2 {
    void onFocusRequest(androidx.compose.ui.focus.g_2 focusDirection);
}
