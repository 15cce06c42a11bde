/*
 * Fetches the current user as a PendingResult, taking no arguments.
 */
package com.valvidor.api;

import com.valvidor.User;

public interface UserApi {
    PendingResult<User> user();
}
