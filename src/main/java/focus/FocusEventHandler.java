package focus;

public interface FocusEventHandler extends m1.j_2 {
    void onFocusEvent(FocusStateProvider focusState);
}
