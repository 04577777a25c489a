/*
 * Supplies SecurityCameraTypesViewModel objects to Dagger from two stored providers, one for the
 * camera pairing repository and one for the camera types source. create wraps the providers in a
 * factory, and get() resolves both and passes them to newInstance. newInstance calls the view
 * model constructor directly and can also be used with dependencies already in hand.
 */
package io.evsavan.zalravio.devicePairing;

import dagger.internal.Factory;

import io.evsavan.zalravio.appcomponent.data.provider.IFCTypesProvider;
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository;

import javax.inject.Provider;

public final class SecurityCameraTypesViewModel_Factory implements Factory<SecurityCameraTypesViewModel> {
  private final Provider<IFCPairingRepository> fcPairingRepositoryProvider;

  private final Provider<IFCTypesProvider> fcTypesProvider;

  public SecurityCameraTypesViewModel_Factory(
      Provider<IFCPairingRepository> fcPairingRepositoryProvider,
      Provider<IFCTypesProvider> fcTypesProvider) {
    this.fcPairingRepositoryProvider = fcPairingRepositoryProvider;
    this.fcTypesProvider = fcTypesProvider;
  }

  @Override
  public SecurityCameraTypesViewModel get() {
    // Both providers are resolved on every call, repository first, so each get() yields a new view
    // model.
    return newInstance(fcPairingRepositoryProvider.get(), fcTypesProvider.get());
  }

  public static SecurityCameraTypesViewModel_Factory create(
      Provider<IFCPairingRepository> fcPairingRepositoryProvider,
      Provider<IFCTypesProvider> fcTypesProvider) {
    return new SecurityCameraTypesViewModel_Factory(fcPairingRepositoryProvider, fcTypesProvider);
  }

  public static SecurityCameraTypesViewModel newInstance(
      IFCPairingRepository fcPairingRepository, IFCTypesProvider fcTypesProvider) {
    return new SecurityCameraTypesViewModel(fcPairingRepository, fcTypesProvider);
  }
}
