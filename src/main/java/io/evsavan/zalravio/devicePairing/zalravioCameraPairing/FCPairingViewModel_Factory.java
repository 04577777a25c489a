/*
 * Assembles FCPairingViewModel for Dagger from four dependencies: an IFCPairingRepository, an
 * IWsRepository, an ICameraManagementRepository and an ISharedPrefWrapper. Each dependency arrives
 * as a Provider kept in a final field, and get() resolves all four at call time before handing
 * them to newInstance. create() and the constructor only store the providers, so no dependency is
 * built until get() runs.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.IWsRepository;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class FCPairingViewModel_Factory implements Factory<FCPairingViewModel> {
  private final Provider<IFCPairingRepository> repositoryProvider;

  private final Provider<IWsRepository> wsRepositoryProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ISharedPrefWrapper> prefWrapperProvider;

  public FCPairingViewModel_Factory(
      Provider<IFCPairingRepository> repositoryProvider,
      Provider<IWsRepository> wsRepositoryProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISharedPrefWrapper> prefWrapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.wsRepositoryProvider = wsRepositoryProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.prefWrapperProvider = prefWrapperProvider;
  }

  @Override
  public FCPairingViewModel get() {
    // The providers are read in constructor-parameter order. Each call yields a new view model,
    // while whether the dependencies are shared depends on each provider's scope.
    return newInstance(repositoryProvider.get(), wsRepositoryProvider.get(), cameraManagementRepositoryProvider.get(), prefWrapperProvider.get());
  }

  public static FCPairingViewModel_Factory create(
      Provider<IFCPairingRepository> repositoryProvider,
      Provider<IWsRepository> wsRepositoryProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISharedPrefWrapper> prefWrapperProvider) {
    return new FCPairingViewModel_Factory(repositoryProvider, wsRepositoryProvider, cameraManagementRepositoryProvider, prefWrapperProvider);
  }

  /**
   * The argument order of newInstance must match FCPairingViewModel's constructor: repository,
   * wsRepository, cameraManagementRepository, prefWrapper.
   */
  public static FCPairingViewModel newInstance(IFCPairingRepository repository,
      IWsRepository wsRepository, ICameraManagementRepository cameraManagementRepository,
      ISharedPrefWrapper prefWrapper) {
    return new FCPairingViewModel(repository, wsRepository, cameraManagementRepository, prefWrapper);
  }
}
