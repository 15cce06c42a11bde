package app.provider.core;

import com.ixlevik.air.app.core.UhooApp;

import app.data.ApiService2;
import gc.d_2;
import od.a_2;

/**
 * Each call to get builds a new UpdateUserSettings; the data source provider must be passed first.
 */
public final class PresenterFactory implements d_2
{

	private final a_2 dataSourceProvider;
	private final a_2 appProvider;

	public PresenterFactory(a_2 dataSource, a_2 app)
	{
		dataSourceProvider = dataSource;
		appProvider = app;
	}

	@Override
	public UpdateUserSettings get() {
		return newInstance(
				(ApiService2) dataSourceProvider.get(),
				(UhooApp) appProvider.get());
	}

	public static PresenterFactory create(a_2 dataSource, a_2 app)
	{
		return new PresenterFactory(dataSource, app);
	}

	public static UpdateUserSettings newInstance(ApiService2 dataSource, UhooApp uhooApp)
	{
		return new UpdateUserSettings(dataSource, uhooApp);
	}
}
