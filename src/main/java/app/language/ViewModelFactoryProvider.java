/*
 * Dagger factory that builds a LanguageViewModel from three providers. Each get call asks all
 * three providers again, so it builds a new view model every time.
 */
package app.language;

import com.ixlevik.air.app.core.UhooApp;

import dagger.internal.Factory;
import app.user.ApiService2;
import app.user.EditUserDataUseCase;
import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Factory
{
    private final Provider clientProvider;
    private final Provider appProvider;
    private final Provider gatewayProvider;

    /**
     * Parameters are taken in gateway, client, app order, the same order newInstance expects, even
     * though the fields are declared in a different order.
     */
    public ViewModelFactoryProvider(Provider gateway, Provider client, Provider app)
    {
        gatewayProvider = gateway;
        clientProvider = client;
        appProvider = app;
    }

    public static ViewModelFactoryProvider create(Provider gateway, Provider client, Provider app)
    {
        return new ViewModelFactoryProvider(gateway, client, app);
    }

    public static LanguageViewModel newInstance(ApiService2 gateway, EditUserDataUseCase client, UhooApp app)
    {
        return new LanguageViewModel(gateway, client, app);
    }

    @Override
    public LanguageViewModel get()
    {
        // Casts each raw provider result, so a provider of the wrong type fails with
        // ClassCastException here, when get is called.
        return newInstance((ApiService2) gatewayProvider.get(), (EditUserDataUseCase) clientProvider.get(), (UhooApp) appProvider.get());
    }
}
