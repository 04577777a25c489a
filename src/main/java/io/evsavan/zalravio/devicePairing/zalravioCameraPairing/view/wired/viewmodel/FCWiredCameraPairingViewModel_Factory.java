/*
 * Assembles FCWiredCameraPairingViewModel as a Dagger Factory from six Providers: the pairing
 * repository, IWsRepository, the camera management repository, the ONVIF discovery manager, the
 * shared-preference wrapper and IFCTypesProvider. create and the constructor only keep the
 * providers. get() resolves all six and hands them to newInstance, which alone calls the view
 * model constructor.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.appcomponent.data.provider.IFCTypesProvider;
import io.evsavan.zalravio.application.IWsRepository;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.onvifcamera.network.OnvifDiscoveryManager;

import javax.inject.Provider;

public final class FCWiredCameraPairingViewModel_Factory implements Factory<FCWiredCameraPairingViewModel> {
  private final Provider<IFCPairingRepository> repositoryProvider;

  private final Provider<IWsRepository> wsRepositoryProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<OnvifDiscoveryManager> onvifDiscoveryManagerProvider;

  private final Provider<ISharedPrefWrapper> prefWrapperProvider;

  /**
   * This field holds a Provider of IFCTypesProvider, not the IFCTypesProvider itself. get()
   * unwraps it like the other five fields.
   */
  private final Provider<IFCTypesProvider> fcTypesProvider;

  /**
   * Nothing is resolved here. Storing the providers untouched defers creation of every dependency
   * until get() is called.
   */
  public FCWiredCameraPairingViewModel_Factory(Provider<IFCPairingRepository> repositoryProvider,
      Provider<IWsRepository> wsRepositoryProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<OnvifDiscoveryManager> onvifDiscoveryManagerProvider,
      Provider<ISharedPrefWrapper> prefWrapperProvider,
      Provider<IFCTypesProvider> fcTypesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.wsRepositoryProvider = wsRepositoryProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.onvifDiscoveryManagerProvider = onvifDiscoveryManagerProvider;
    this.prefWrapperProvider = prefWrapperProvider;
    this.fcTypesProvider = fcTypesProvider;
  }

  @Override
  public FCWiredCameraPairingViewModel get() {
    // The providers are resolved left to right in the constructor's parameter order. The arguments
    // are positional, so adding or reordering a dependency means changing the constructor, create,
    // get and newInstance together.
    return newInstance(repositoryProvider.get(), wsRepositoryProvider.get(), cameraManagementRepositoryProvider.get(), onvifDiscoveryManagerProvider.get(), prefWrapperProvider.get(), fcTypesProvider.get());
  }

  /**
   * A new factory is built on every call. Nothing is cached, so two calls give two independent
   * factories over the same providers.
   */
  public static FCWiredCameraPairingViewModel_Factory create(
      Provider<IFCPairingRepository> repositoryProvider,
      Provider<IWsRepository> wsRepositoryProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<OnvifDiscoveryManager> onvifDiscoveryManagerProvider,
      Provider<ISharedPrefWrapper> prefWrapperProvider,
      Provider<IFCTypesProvider> fcTypesProvider) {
    return new FCWiredCameraPairingViewModel_Factory(repositoryProvider, wsRepositoryProvider, cameraManagementRepositoryProvider, onvifDiscoveryManagerProvider, prefWrapperProvider, fcTypesProvider);
  }

  /**
   * Takes already resolved dependencies, so a caller holding instances can build the view model
   * without any providers. get() also goes through this method.
   */
  public static FCWiredCameraPairingViewModel newInstance(IFCPairingRepository repository,
      IWsRepository wsRepository, ICameraManagementRepository cameraManagementRepository,
      OnvifDiscoveryManager onvifDiscoveryManager, ISharedPrefWrapper prefWrapper,
      IFCTypesProvider fcTypesProvider) {
    return new FCWiredCameraPairingViewModel(repository, wsRepository, cameraManagementRepository, onvifDiscoveryManager, prefWrapper, fcTypesProvider);
  }
}
