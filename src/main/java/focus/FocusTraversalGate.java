/*
 * Contract for locking focus movement and checking a move by direction.
 */
package focus;

public interface FocusTraversalGate {
    void setLocked(boolean isLocked);
    boolean canMove(int direction);
}
