/*
 * Callback that does nothing; AMaxRowContent gives it to the read-only field.
 */
package app.ui.threshold

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
