package app.usecase

import nc.x_2
import qc.b_2

/**
 * Use case orchestrator
 */

abstract class UseCaseRunner {

    private val disposables = qc.a_2()
    private var currentDisposable: b_2? = null

    /**
     * Null or already disposed means there is nothing to cancel.
     */
    private fun disposeCurrent() {
        if (currentDisposable != null && !currentDisposable!!.isDisposed) {
            currentDisposable!!.dispose()
        }
    }

    fun dispose() {
        disposables.d()
    }

    fun execute(
        singleCase: x_2<*>,
        onUseCaseSubscribe: () -> Unit,
        onUseCaseSuccess: (Any?) -> Unit,
        onUseCaseError: (Any?) -> Unit,
        onUseCaseFinished: () -> Unit = {}
    ) {
        // Only one run is kept live: starting a new one first disposes the previous, so its
        // callbacks never fire after this call.
        disposeCurrent()

        currentDisposable = singleCase.r(md.a_2.b())
            .m(pc.a_2.a())
            .h { onUseCaseSubscribe.invoke() }
            .f { onUseCaseFinished.invoke() }
            .p(
                { onUseCaseSuccess.invoke(it) },
                { onUseCaseError.invoke(it) }
            )

        // Also tracked in the shared container so dispose() cancels every run, including the
        // current one, in one call.
        currentDisposable?.let { disposables.b(it) }
    }
}
