/*
 * Closed set of loading, success and error states. An error state carries a code that defaults to
 * -1.
 */
package app.ui.state

sealed class UiState {
	class LoadingState (private val loadingMessage: String = "") : UiState()
	class SuccessState (val successMessage: String = "") : UiState()
	class ErrorState (val errorMessage: String = "", val errorCode: Int = -1) : UiState()
}
