/*
 * Builds IpAddressCameraRegistrationViewModel, which needs two injected dependencies plus a
 * service URL and a preview Bitmap known only at runtime. The class implements no Factory
 * interface. Instead, get takes the runtime values, reads the registrar and preview-cache
 * providers, and passes all four to newInstance. Callers reach it through
 * IpAddressCameraRegistrationViewModel_Factory_Impl.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel;

import android.graphics.Bitmap;

import dagger.internal.Provider;

import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar;
import io.evsavan.zalravio.cameraRegistration.domain.useCase.CacheCameraPreviewUseCase;

public final class IpAddressCameraRegistrationViewModel_Factory {
  private final Provider<CameraRegistrar> cameraRegistrarProvider;

  private final Provider<CacheCameraPreviewUseCase> cacheCameraPreviewUseCaseProvider;

  private IpAddressCameraRegistrationViewModel_Factory(
      Provider<CameraRegistrar> cameraRegistrarProvider,
      Provider<CacheCameraPreviewUseCase> cacheCameraPreviewUseCaseProvider) {
    this.cameraRegistrarProvider = cameraRegistrarProvider;
    this.cacheCameraPreviewUseCaseProvider = cacheCameraPreviewUseCaseProvider;
  }

  /**
   * serviceUrl and preview pass through unchanged and unchecked for null. They follow the two
   * injected values, in constructor order.
   */
  public IpAddressCameraRegistrationViewModel get(String serviceUrl, Bitmap preview) {
    return newInstance(cameraRegistrarProvider.get(), cacheCameraPreviewUseCaseProvider.get(), serviceUrl, preview);
  }

  public static IpAddressCameraRegistrationViewModel_Factory create(
      Provider<CameraRegistrar> cameraRegistrarProvider,
      Provider<CacheCameraPreviewUseCase> cacheCameraPreviewUseCaseProvider) {
    return new IpAddressCameraRegistrationViewModel_Factory(cameraRegistrarProvider, cacheCameraPreviewUseCaseProvider);
  }

  public static IpAddressCameraRegistrationViewModel newInstance(CameraRegistrar cameraRegistrar,
      CacheCameraPreviewUseCase cacheCameraPreviewUseCase, String serviceUrl, Bitmap preview) {
    return new IpAddressCameraRegistrationViewModel(cameraRegistrar, cacheCameraPreviewUseCase, serviceUrl, preview);
  }
}
