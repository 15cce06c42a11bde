package app.provider.core;

import com.ixlevik.air.app.core.UhooApp;

import app.data.ApiService2;
import gc.d_2;
import od.a_2;

/**
 * Each call to get builds a new GetUserSettings from the current provider values.
 */
public final class ProvidedPresenterFactory implements d_2
{
	private final a_2 dataSourceProvider;
	private final a_2 appProvider;

	public ProvidedPresenterFactory(a_2 provider, a_2 provider2)
	{
		dataSourceProvider = provider;
		appProvider = provider2;
	}

	@Override
	public GetUserSettings get() {
		// The casts fail at runtime if the providers are passed in the wrong order: data source
		// first, app second.
		return newInstance((ApiService2) dataSourceProvider.get(), (UhooApp) appProvider.get());
	}

	public static ProvidedPresenterFactory create(a_2 provider, a_2 provider2)
	{
		return new ProvidedPresenterFactory(provider, provider2);
	}

	public static GetUserSettings newInstance(ApiService2 dataSource, UhooApp app)
	{
		return new GetUserSettings(dataSource, app);
	}
}
