/*
 * Wraps a provider so that its first successful result is cached and returned from then on. get()
 * reads the volatile field without a lock. Only a read that still sees the sentinel takes the
 * lock, re-reads, and calls the wrapped provider. of() returns an existing SingleCheck as is
 * instead of wrapping it again.
 */
package factory2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SingleCheck implements Provider {
    /**
     * A private sentinel rather than null, so a null result is cached like any other value.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider provider;
    private volatile Object instance = UNINITIALIZED;

    private SingleCheck(Provider provider) {
        this.provider = provider;
    }

    public static Provider of(Provider provider) {
        Preconditions.checkNotNull(provider);
        return provider instanceof SingleCheck ? provider : new SingleCheck(provider);
    }

    // Fails if a re-entrant call already stored a different instance.
    private static Object checkRecursion(Object previous, Object result) {
        if (previous != UNINITIALIZED && previous != result) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + previous
                            + " & "
                            + result
                            + ". This is likely due to a "
                            + "circular dependency.");
        }
        return result;
    }

    @Override
    public Object get() {
        Object tempInstance = instance;
        if (tempInstance == UNINITIALIZED) {
            synchronized (this) {
                // Another thread may have filled the cache while this one waited for the lock.
                tempInstance = instance;
                if (tempInstance == UNINITIALIZED) {
                    // If this throws, nothing is cached and the provider is kept, so the next
                    // get() tries again.
                    tempInstance = provider.get();
                    // Passing the field, not the sentinel, lets checkRecursion see a value stored
                    // by a re-entrant get() on this thread, which the re-entrant lock admits.
                    instance = checkRecursion(instance, tempInstance);

                    // The provider is no longer needed once the instance is cached.
                    provider = null;
                }
            }
        }
        return tempInstance;
    }
}
