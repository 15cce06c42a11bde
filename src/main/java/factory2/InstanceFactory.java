/*
 * Provider that returns one fixed instance from every get(); of() refuses null via Preconditions
 * before wrapping.
 */
package factory2;

import dagger.internal.Preconditions;

public final class InstanceFactory implements Factory {
    /**
     * Holds null, which of() cannot produce, so it is reachable only inside this class.
     */
    private static final InstanceFactory nullFactory = new InstanceFactory(null);
    private final Object instance;

    private InstanceFactory(Object instance) {
        this.instance = instance;
    }

    public static Factory of(Object instance) {
        return new InstanceFactory(
                Preconditions.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return instance;
    }
}
