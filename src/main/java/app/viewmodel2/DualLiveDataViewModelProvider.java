/*
 * Dagger factory for DualLiveDataViewModel, kept as one shared factory instance; each get call
 * still builds a new view model.
 */
package app.viewmodel2;

import dagger.internal.Factory;

public final class DualLiveDataViewModelProvider implements Factory {
    
    /**
     * The JVM initializes the holder class only when getInstance first uses it, so INSTANCE is
     * created once, lazily.
     */
    private static abstract class SingletonHolder {
        private static final DualLiveDataViewModelProvider INSTANCE =
                new DualLiveDataViewModelProvider();

        static DualLiveDataViewModelProvider getInstance() {
            return INSTANCE;
        }
    }

    public static DualLiveDataViewModelProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public DualLiveDataViewModel get() {
        return provideTwoLiveDataViewModel();
    }

    public static DualLiveDataViewModel provideTwoLiveDataViewModel() {
        return new DualLiveDataViewModel();
    }
}
