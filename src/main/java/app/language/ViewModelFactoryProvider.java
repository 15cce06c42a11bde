package app.language;

import com.ixlevik.air.app.core.UhooApp;

import gc.d_2;
import app.user.ApiService2;
import app.user.EditUserDataUseCase;
import od.a_2;

public final class ViewModelFactoryProvider implements d_2
{
    private final od.a_2 clientProvider;
    private final od.a_2 appProvider;
    private final od.a_2 gatewayProvider;

    /**
     * The argument order here (gateway, client, app) differs from the field order; create must
     * keep this order.
     */
    public ViewModelFactoryProvider(od.a_2 gateway, od.a_2 client, od.a_2 app)
    {
        gatewayProvider = gateway;
        clientProvider = client;
        appProvider = app;
    }

    public static ViewModelFactoryProvider create(od.a_2 gateway, a_2 client, a_2 app)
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
        // Each call makes a new LanguageViewModel; the casts throw ClassCastException if the
        // providers were passed in the wrong slots.
        return newInstance((ApiService2) gatewayProvider.get(), (EditUserDataUseCase) clientProvider.get(), (UhooApp) appProvider.get());
    }
}
