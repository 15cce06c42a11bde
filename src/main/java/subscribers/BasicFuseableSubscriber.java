/*
 * Base for RxJava operators between an upstream Subscription and a plain Subscriber, appearing
 * downstream as a QueueSubscription so that fusion can be negotiated through it. onSubscribe
 * stores a single upstream and notes whether it is a queue. It then subscribes the downstream and
 * calls afterSubscribe, if canSubscribe allows. The done flag passes on one terminal signal at
 * most. Demand, cancellation, clear and isEmpty are forwarded upstream, and offer always throws.
 */
package subscribers;

import io.reactivex.FlowableSubscriber;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.fuseable.QueueSubscription;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class BasicFuseableSubscriber implements FlowableSubscriber, QueueSubscription {
    protected org.reactivestreams.Subscription upstream;
    protected QueueSubscription queueSubscription;
    protected boolean done;
    protected int sourceMode;
    protected final org.reactivestreams.Subscriber downstream;

    public BasicFuseableSubscriber(org.reactivestreams.Subscriber downstream) {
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
        // Cancelling first stops upstream emission before the failure reaches downstream through
        // onError.
        upstream.cancel();

        onError(throwable);
    }

    /**
     * Gives 0 without asking upstream when no queue was stored or bit 4 is set. For example, mode
     * 1 is forwarded, but mode 5 yields 0.
     */
    protected final int establishFusion(int requestMode) {
        QueueFuseable fuseable = this.queueSubscription;
        // Requests with bit 4 set are not passed upstream.
        if (fuseable != null && (requestMode & 4) == 0) {
            int fuseMode = fuseable.requestFusion(requestMode);
            // A refused fusion leaves sourceMode untouched.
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
        // Once done, a further error is routed to the global RxJava handler instead of downstream.
        if (done) {
            RxJavaPlugins.onError(throwable);
            return;
        }

        done = true;
        downstream.onError(throwable);
    }

    @Override
    public final void onSubscribe(org.reactivestreams.Subscription s) {
        // A second subscription fails validation, keeping the first upstream in place.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;

            if (s instanceof QueueSubscription) {
                this.queueSubscription = (QueueSubscription) s;
            }

            // Returning false from canSubscribe leaves the downstream unsubscribed and
            // afterSubscribe uncalled.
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
