/*
 * Supplies the ShowQrCodeViewModelFactory for the QR-code screen. get() reads five providers and
 * passes the values, in a fixed positional order, to the static
 * provideCameraPairQrCodeViewModelFactory, which calls the module and rejects a null result. One
 * of the inputs is the ShowQrCodeNavigator, which also comes through a provider, so one navigator
 * is fetched for each factory built. Construction only stores the providers and resolves nothing
 * until get().
 */
package io.evsavan.videos.presentation.features.auth.show_qr_code.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeNavigator;
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeViewModelFactory;

import javax.inject.Provider;

public final class CameraPairQrCodeModule_ProvideCameraPairQrCodeViewModelFactoryFactory implements Factory<ShowQrCodeViewModelFactory> {
  private final CameraPairQrCodeModule module;

  private final Provider<GetCameraListUseCase> getCameraListUseCaseProvider;

  private final Provider<PairRequestsRepository> pairRequestsRepositoryProvider;

  /**
   * This provider is read inside get(), so the module receives whatever the navigator binding
   * returns at that moment.
   */
  private final Provider<ShowQrCodeNavigator> navigatorProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<Preferences> sharedPreferencesProvider;

  public CameraPairQrCodeModule_ProvideCameraPairQrCodeViewModelFactoryFactory(CameraPairQrCodeModule module, Provider<GetCameraListUseCase> getCameraListUseCaseProvider, Provider<PairRequestsRepository> pairRequestsRepositoryProvider, Provider<ShowQrCodeNavigator> navigatorProvider, Provider<RxSchedulers> rxSchedulersProvider, Provider<Preferences> sharedPreferencesProvider) {
    this.module = module;
    this.getCameraListUseCaseProvider = getCameraListUseCaseProvider;
    this.pairRequestsRepositoryProvider = pairRequestsRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Providers are read left to right: camera-list use case, pair-request repository, navigator,
   * schedulers, preferences. If one of them throws, the later ones are not read and the module is
   * not called.
   */
  @Override
  public ShowQrCodeViewModelFactory get() {
    return provideCameraPairQrCodeViewModelFactory(module, getCameraListUseCaseProvider.get(), pairRequestsRepositoryProvider.get(), navigatorProvider.get(), rxSchedulersProvider.get(), sharedPreferencesProvider.get());
  }

  public static CameraPairQrCodeModule_ProvideCameraPairQrCodeViewModelFactoryFactory create(CameraPairQrCodeModule module, Provider<GetCameraListUseCase> getCameraListUseCaseProvider, Provider<PairRequestsRepository> pairRequestsRepositoryProvider, Provider<ShowQrCodeNavigator> navigatorProvider, Provider<RxSchedulers> rxSchedulersProvider, Provider<Preferences> sharedPreferencesProvider) {
    return new CameraPairQrCodeModule_ProvideCameraPairQrCodeViewModelFactoryFactory(module, getCameraListUseCaseProvider, pairRequestsRepositoryProvider, navigatorProvider, rxSchedulersProvider, sharedPreferencesProvider);
  }

  /**
   * The arguments reach the module in the order of its parameters. A null from the module makes
   * checkNotNull throw a NullPointerException with the message below instead of returning.
   */
  public static ShowQrCodeViewModelFactory provideCameraPairQrCodeViewModelFactory(CameraPairQrCodeModule instance, GetCameraListUseCase getCameraListUseCase, PairRequestsRepository pairRequestsRepository, ShowQrCodeNavigator navigator, RxSchedulers rxSchedulers, Preferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideCameraPairQrCodeViewModelFactory(getCameraListUseCase, pairRequestsRepository, navigator, rxSchedulers, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
