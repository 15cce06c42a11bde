/*
 * Read-only focus query: whether it is focused itself, and whether it has focus.
 */
package focus;

public interface FocusStateProvider {
    boolean isFocused();

    boolean getHasFocus();
}
