/*
 * Builds CameraphoneRegistrationViewModel instances from two injected providers. create wraps the
 * providers once, and each get call reads both and hands the values to newInstance, which calls
 * the constructor. The providers are read in constructor order: the shared-preference wrapper
 * first, then the registrar.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar;

public final class CameraphoneRegistrationViewModel_Factory implements Factory<CameraphoneRegistrationViewModel> {
  private final Provider<ISharedPrefWrapper> prefWrapperProvider;

  private final Provider<CameraRegistrar> cameraRegistrarProvider;

  /**
   * The constructor is private, so create is the only way to obtain a factory. The providers are
   * stored without being called, so nothing is resolved until get runs.
   */
  private CameraphoneRegistrationViewModel_Factory(
      Provider<ISharedPrefWrapper> prefWrapperProvider,
      Provider<CameraRegistrar> cameraRegistrarProvider) {
    this.prefWrapperProvider = prefWrapperProvider;
    this.cameraRegistrarProvider = cameraRegistrarProvider;
  }

  @Override
  public CameraphoneRegistrationViewModel get() {
    return newInstance(prefWrapperProvider.get(), cameraRegistrarProvider.get());
  }

  public static CameraphoneRegistrationViewModel_Factory create(
      Provider<ISharedPrefWrapper> prefWrapperProvider,
      Provider<CameraRegistrar> cameraRegistrarProvider) {
    return new CameraphoneRegistrationViewModel_Factory(prefWrapperProvider, cameraRegistrarProvider);
  }

  public static CameraphoneRegistrationViewModel newInstance(ISharedPrefWrapper prefWrapper,
      CameraRegistrar cameraRegistrar) {
    return new CameraphoneRegistrationViewModel(prefWrapper, cameraRegistrar);
  }
}
