/*
 * Base for map providers: MapBuilder gathers key-to-Provider entries in insertion order and
 * rejects null keys or providers, and the factory keeps a read-only view of that map.
 */
package factory2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;
import dagger.internal.Preconditions;

abstract class AbstractMapFactory implements Factory {
    private final Map map;

    AbstractMapFactory(Map map) {
        // A view, not a copy: later changes to the passed map still show through.
        this.map = Collections.unmodifiableMap(map);
    }

    final Map getMap() {
        return map;
    }

    public abstract static class MapBuilder {
        final LinkedHashMap map;

        MapBuilder(int size) {
            this.map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(size);
        }

        /**
         * A repeated key replaces the provider but keeps the key's first position.
         */
        MapBuilder put(Object key, Provider providerOfValue) {
            map.put(
                    Preconditions.checkNotNull(key, "key"),
                    Preconditions.checkNotNull(providerOfValue, "provider"));
            return this;
        }
    }
}
