/*
 * Turns four callbacks into a Flowable subscriber that is also its own Subscription and
 * Disposable. The inherited reference holds the upstream Subscription until cancel or a terminal
 * signal replaces it with the CANCELLED marker, which isDisposed tests. Callback failures are
 * caught. Fatal ones are rethrown, and others cancel upstream and become an error, or go to the
 * global RxJava handler when the error path cannot take them.
 */
package subscribers;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.FlowableSubscriber;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.plugins.RxJavaPlugins;

public final class LambdaSubscriber extends AtomicReference
  implements FlowableSubscriber, org.reactivestreams.Subscription, io.reactivex.disposables.Disposable {
    final Consumer onNextConsumer;
    final Consumer onErrorConsumer;
    final Action onCompleteAction;
    final Consumer onSubscribeConsumer;

    public LambdaSubscriber(
      Consumer onNext,
      Consumer onError,
      Action onComplete,
      Consumer onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void cancel() {
        // Replaces the stored value with CANCELLED and cancels the upstream it held.
        SubscriptionHelper.cancel(this);
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void onComplete() {
        // Marking CANCELLED before the action runs turns later signals into no-ops or global
        // errors and makes isDisposed true.
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Keeps both the stream's error and the callback's own failure.
                RxJavaPlugins.onError(new CompositeException(t, ex));
            }
        } else {
            // A second error, or one arriving after cancel, is reported globally rather than
            // dropped.
            RxJavaPlugins.onError(t);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object t) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable ex) {
                // Fatal errors rethrow; others cancel upstream, then onError marks this terminated
                // and reports them.
                Exceptions.throwIfFatal(ex);
                ((org.reactivestreams.Subscription) get()).cancel();
                onError(ex);
            }
        }
    }

    @Override
    public void onSubscribe(org.reactivestreams.Subscription s) {
        // setOnce accepts only the first subscription, so the subscribe callback runs at most
        // once.
        if (SubscriptionHelper.setOnce(this, s)) {
            try {
                // The callback gets this object, through which it requests items or cancels.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                s.cancel();
                onError(ex);
            }
        }
    }

    /**
     * Forwards to whatever is stored, either the upstream or the CANCELLED marker.
     */
    @Override
    public void request(long n) {
        ((org.reactivestreams.Subscription) get()).request(n);
    }

}
