/*
 * Dagger factory for SettingsUseCase, which depends on a DetailViewModel rather than an API
 * service, plus the UhooApp. create stores the two providers, and get reads each and hands the
 * values to newInstance. newInstance calls the constructor with the view model first and the app
 * second.
 */
package app.ui.threshold;

import com.ixlevik.air.app.core.UhooApp;

import factory.DetailViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsUseCaseFactory implements Factory<SettingsUseCase> {
  private final Provider<DetailViewModel> detailViewModelProvider;

  private final Provider<UhooApp> appProvider;

  public SettingsUseCaseFactory(Provider<DetailViewModel> detailViewModelProvider,
      Provider<UhooApp> appProvider) {
    this.detailViewModelProvider = detailViewModelProvider;
    this.appProvider = appProvider;
  }

  @Override
  public SettingsUseCase get() {
    // The DetailViewModel comes from its provider on each call, so whether use cases share one
    // view model depends on how that provider is bound.
    return newInstance(detailViewModelProvider.get(), appProvider.get());
  }

  public static SettingsUseCaseFactory create(
      Provider<DetailViewModel> detailViewModelProvider, Provider<UhooApp> appProvider) {
    return new SettingsUseCaseFactory(detailViewModelProvider, appProvider);
  }

  public static SettingsUseCase newInstance(DetailViewModel detailViewModel, UhooApp app) {
    return new SettingsUseCase(detailViewModel, app);
  }
}
