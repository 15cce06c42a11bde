/*
 * Base for RxJava operators that take from an upstream Subscription and emit to a
 * ConditionalSubscriber, showing themselves downstream as a QueueSubscription. onSubscribe accepts
 * one upstream and keeps it as a queue when it supports fusion. It then subscribes the downstream
 * and runs afterSubscribe, unless canSubscribe returns false. The done flag lets only the first
 * terminal signal through. request, cancel, clear and isEmpty go straight upstream, and offer is
 * refused.
 */
package subscribers;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.fuseable.QueueSubscription;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class BasicFuseableConditionalSubscriber implements ConditionalSubscriber, QueueSubscription {
    protected org.reactivestreams.Subscription upstream;
    protected QueueSubscription queueSubscription;
    protected boolean done;
    protected int sourceMode;
    protected final ConditionalSubscriber downstream;

    public BasicFuseableConditionalSubscriber(ConditionalSubscriber downstream) {
        this.downstream = downstream;

    }

    protected void afterSubscribe() {

    }

    protected boolean canSubscribe() {
        return true;
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void clear() {

        queueSubscription.clear();
    }

    protected final void fail(Throwable throwable) {

        Exceptions.throwIfFatal(throwable);
        // Upstream is cancelled before the error is signalled, so it stops producing; onError then
        // sets done.
        upstream.cancel();

        onError(throwable);
    }

    protected final int establishFusion(int requestMode) {
        // Returns 0 when upstream is not a queue. For example, mode 3 is offered upstream, while
        // mode 6 is answered with 0 at once.
        QueueFuseable fuseable = this.queueSubscription;
        // Requests with bit 4 set are not passed upstream.
        if (fuseable != null && (requestMode & 4) == 0) {
            int fuseMode = fuseable.requestFusion(requestMode);
            // sourceMode changes only when upstream grants a mode, so subclasses can read it
            // later.
            if (fuseMode != 0) {
                this.sourceMode = fuseMode;
            }
            return fuseMode;
        }
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return queueSubscription.isEmpty();
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }

        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        // An error after done cannot go downstream, so the global RxJava handler receives it.
        if (done) {
            RxJavaPlugins.onError(throwable);
            return;
        }

        done = true;
        downstream.onError(throwable);
    }

    @Override
    public final void onSubscribe(org.reactivestreams.Subscription s) {
        // validate returns false for a second subscription, so only the first upstream is stored.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;

            if (s instanceof QueueSubscription) {
                this.queueSubscription = (QueueSubscription) s;
            }

            // A subclass returning false keeps the downstream unsubscribed and skips
            // afterSubscribe.
            if (canSubscribe()) {
                downstream.onSubscribe(this);

                afterSubscribe();
            }
        }
    }

    @Override
    public void request(long value) {
        this.upstream.request(value);
    }
}
