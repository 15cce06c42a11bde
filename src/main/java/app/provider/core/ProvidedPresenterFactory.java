/*
 * Dagger factory that builds a GetUserSettings from a DeviceService provider and an app provider,
 * constructing a new instance each time get is called.
 */
package app.provider.core;

import com.ixlevik.air.app.core.UhooApp;

import com.ixlevik.air.data.source.remote.DeviceService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvidedPresenterFactory implements Factory
{
	private final Provider dataSourceProvider;
	private final Provider appProvider;

	/**
	 * Order matters: the first provider must supply a DeviceService and the second the app, or the
	 * casts in get fail.
	 */
	public ProvidedPresenterFactory(Provider provider, Provider provider2)
	{
		dataSourceProvider = provider;
		appProvider = provider2;
	}

	@Override
	public GetUserSettings get() {
		return newInstance((DeviceService) dataSourceProvider.get(), (UhooApp) appProvider.get());
	}

	public static ProvidedPresenterFactory create(Provider provider, Provider provider2)
	{
		return new ProvidedPresenterFactory(provider, provider2);
	}

	public static GetUserSettings newInstance(DeviceService dataSource, UhooApp app)
	{
		return new GetUserSettings(dataSource, app);
	}
}
