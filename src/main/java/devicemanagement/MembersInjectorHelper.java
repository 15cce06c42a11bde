/*
 * Writes the given factory straight into the fragment's viewModelFactory field, replacing any
 * earlier value.
 */
package devicemanagement;

import factory.ViewModelFactory;

public abstract class MembersInjectorHelper {
    public static void injectHelper(EditDeviceFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory=viewModelFactory;
    }
}
