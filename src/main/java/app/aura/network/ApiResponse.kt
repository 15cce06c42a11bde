package app.aura.network

/**
 * Result of an Aura/business REST call: status, the data on success, the message and code on error.
 */
class ApiResponse<T>(
    val status: ResponseStatus,
    dataResult: T?,
    val errorMessage: String?,
    errorCode: Int
) {
    val data: T? = dataResult
    val code: Int = errorCode

    enum class ResponseStatus {
        SUCCESS,
        ERROR,
        LOADING
    }
}
