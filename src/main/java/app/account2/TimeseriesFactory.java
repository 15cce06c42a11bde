package app.account2;

import com.ixlevik.air.app.core.UhooApp;

import factory2.d_2;

import app.remote.api.DataApi;

import od.a_2;

public final class TimeseriesFactory implements d_2 {
   private final a_2 apiProvider;

   private final a_2 appProvider;

    public TimeseriesFactory(a_2 apiProvider, a_2 appProvider){
          this.apiProvider = apiProvider;
         this.appProvider = appProvider;
        }

    @Override
    public DashboardViewModel get() {
           return newInstance((DataApi)this.apiProvider.get(), (UhooApp)this.appProvider.get());
        }

    public static TimeseriesFactory create(a_2 apiProvider, a_2 appProvider) {
              return new TimeseriesFactory(apiProvider, appProvider);
        }

    public static DashboardViewModel newInstance(DataApi api, UhooApp app) {
                return new DashboardViewModel(api, app);
        }
}
