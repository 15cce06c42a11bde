/*
 * Sets the dialog's viewModelFactory field to the given factory, replacing any earlier value.
 */
package injection;

import androidx.lifecycle.ViewModelProvider;

import com.ixlevik.air.ui.consumer.partner.PartnerBottomSheetDialog;

public abstract class ViewModelInjector {
    public static void injectFactory(PartnerBottomSheetDialog instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
