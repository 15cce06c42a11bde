/*
 * Contract for an object with an int state that can be closed or reset.
 */
package session;

public interface Session {
    int getState();

    void setState(int state);

    void close();

    void reset();
}
