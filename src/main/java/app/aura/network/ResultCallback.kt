package app.aura.network

/**
 * Receives the body of a successful call or the code and message of a failed one.
 */
interface ResultCallback<in T> {
    fun onSuccess(data: T)

    fun onError(code: Int, message: String)
}
