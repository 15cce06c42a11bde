package api

/**
 * A failed operation as the error-handling screens receive it: its [type], the HTTP status code
 * when there is one, and a message.
 */
data class OperationError(
    val type: OperationErrorType,
    val code: Int? = null,
    val message: String? = null,
)
