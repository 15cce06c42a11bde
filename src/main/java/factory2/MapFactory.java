/*
 * Provider of a read-only map from keys to Provider values, assembled through MapFactoryBuilder
 * with an expected size. get() returns the same view each time and never calls the stored
 * providers.
 */
package factory2;

import java.util.Map;

import javax.inject.Provider;

public final class MapFactory extends AbstractMapFactory {
    public static MapFactoryBuilder builder(int size) {
        return new MapFactoryBuilder(size);
    }

    @Override
    public Map get() {
        return getMap();
    }

    private MapFactory(Map map) {
        super(map);
    }

    public static final class MapFactoryBuilder extends MapBuilder {
        private MapFactoryBuilder(int size) {
            super(size);
        }

        /**
         * The builder's own map is handed over, so entries put after build() also appear in the
         * factory.
         */
        public MapFactory build() {
            return new MapFactory(map);
        }

        public MapFactoryBuilder putProvider(Object key, Provider providerOfValue) {
            super.put(key, providerOfValue);
            return this;
        }
    }
}
