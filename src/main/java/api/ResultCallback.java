/*
 * Callback pair: success delivers any Object, and error delivers an int type plus a text reason.
 */
package api;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(int errorType, String reason);
}
