/*
 * Callback receiving request code, handled flag, HTTP status and response text.
 */
package com.ixlevik.air.net;

public interface ResponseListener {
    void onRequestResponse(int action, boolean handled, int httpStatus, String responseData);
}
