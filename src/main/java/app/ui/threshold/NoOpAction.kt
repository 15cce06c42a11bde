package app.ui.threshold

/**
 * Click callback that does nothing, used for the read-only limit field.
 */
internal object NoOpAction : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
    }
}
