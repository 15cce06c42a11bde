/*
 * Assigns the given ViewModelFactory to the fragment's viewModelFactory field, overwriting any
 * earlier value.
 */
package app.ui.threshold;

import factory.ViewModelFactory;

public abstract class FieldInjector {

    public static void injectPresenter(EditThresholdFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

}
