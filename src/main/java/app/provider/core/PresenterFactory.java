/*
 * Dagger factory that builds an UpdateUserSettings from a DeviceService provider and an app
 * provider. Each get call asks both providers again and constructs a new instance; newInstance
 * builds one directly from values the caller already has.
 */
package app.provider.core;

import com.ixlevik.air.app.core.UhooApp;

import com.ixlevik.air.data.source.remote.DeviceService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory
{

	private final Provider dataSourceProvider;
	private final Provider appProvider;

	public PresenterFactory(Provider dataSource, Provider app)
	{
		dataSourceProvider = dataSource;
		appProvider = app;
	}

	@Override
	public UpdateUserSettings get() {
		return newInstance(
				(DeviceService) dataSourceProvider.get(),
				(UhooApp) appProvider.get());
	}

	public static PresenterFactory create(Provider dataSource, Provider app)
	{
		return new PresenterFactory(dataSource, app);
	}

	public static UpdateUserSettings newInstance(DeviceService dataSource, UhooApp uhooApp)
	{
		return new UpdateUserSettings(dataSource, uhooApp);
	}
}
