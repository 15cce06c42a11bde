/*
 * A deferred API result over a Retrofit Call; execute reports success or an ErrorResponse through
 * a ResultCallback.
 */
package com.valvidor.api;

import com.valvidor.ErrorResponse;

import retrofit2.Call;

public interface PendingResult<T> {
    void execute(ResultCallback<T> callback);

    void cancel();

    boolean isCanceled();

    Call<T> getCall();

    interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailure(ErrorResponse error);
    }
}
