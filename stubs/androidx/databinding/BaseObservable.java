// Stand-in for the androidx.databinding runtime, written from the calls of the project's binding
// classes (src/main/java/app/databinding, DataBinderMapperImpl and their callers).
package androidx.databinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An {@link Observable} that keeps its callbacks in a plain list and tells them when a property
 * changes.
 */
public class BaseObservable implements Observable {

    private final List<OnPropertyChangedCallback> propertyCallbacks = new CopyOnWriteArrayList<>();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callback != null && !propertyCallbacks.contains(callback)) {
            propertyCallbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        propertyCallbacks.remove(callback);
    }

    /** Tells every callback that the property with this BR id changed (0 means all of them). */
    public void notifyPropertyChanged(int fieldId) {
        for (OnPropertyChangedCallback callback : propertyCallbacks) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
