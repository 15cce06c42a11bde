/*
 * Creates a new DashboardViewModel on every get() call. It reads a DataApi and a UhooApp from its
 * two providers, casts each, and builds the model through newInstance. The casts are unchecked
 * until get() runs, so a mismatched provider throws ClassCastException there and not at
 * construction.
 */
package app.account2;

import com.ixlevik.air.app.core.UhooApp;

import factory2.Factory;

import app.remote.api.DataApi;

import javax.inject.Provider;

public final class TimeseriesFactory implements Factory {
   private final Provider apiProvider;

   private final Provider appProvider;

    public TimeseriesFactory(Provider apiProvider, Provider appProvider){
          this.apiProvider = apiProvider;
         this.appProvider = appProvider;
        }

    @Override
    public DashboardViewModel get() {
           return newInstance((DataApi)this.apiProvider.get(), (UhooApp)this.appProvider.get());
        }

    public static TimeseriesFactory create(Provider apiProvider, Provider appProvider) {
              return new TimeseriesFactory(apiProvider, appProvider);
        }

    /**
     * The only place the constructor is called, shared by get() and any caller that already holds
     * both dependencies.
     */
    public static DashboardViewModel newInstance(DataApi api, UhooApp app) {
                return new DashboardViewModel(api, app);
        }
}
