/*
 * String callback that ignores its argument; AMaxRowContent gives it to the read-only field.
 */
package app.ui.threshold

internal object NoOpStringHandler : (String) -> Unit {
    override fun invoke(value: kotlin.String) {
    }
}
