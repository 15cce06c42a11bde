/*
 * Runs one Single at a time on the IO scheduler and delivers its callbacks on the Android main
 * thread; each execute call first disposes the previous run.
 */
package app.usecase

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Use case orchestrator
 */

abstract class UseCaseRunner {

    /**
     * Holds every subscription made by execute, so dispose() can cancel them all at once.
     */
    private val disposables = CompositeDisposable()
    private var currentDisposable: Disposable? = null

    private fun disposeCurrent() {
        if (currentDisposable != null && !currentDisposable!!.isDisposed) {
            currentDisposable!!.dispose()
        }
    }

    fun dispose() {
        disposables.dispose()
    }

    fun <T : Any> execute(
        singleCase: Single<T>,
        onUseCaseSubscribe: () -> Unit,
        onUseCaseSuccess: (T) -> Unit,
        onUseCaseError: (Throwable) -> Unit,
        onUseCaseFinished: () -> Unit = {}
    ) {
        disposeCurrent()

        // onUseCaseFinished runs once, after success or error or when this subscription is
        // disposed.
        currentDisposable = singleCase.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onUseCaseSubscribe.invoke() }
            .doFinally { onUseCaseFinished.invoke() }
            .subscribe(
                { onUseCaseSuccess.invoke(it) },
                { onUseCaseError.invoke(it) }
            )

        currentDisposable?.let { disposables.add(it) }
    }
}
