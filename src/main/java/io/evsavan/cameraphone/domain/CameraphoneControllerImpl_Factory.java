/*
 * Builds CameraphoneControllerImpl from five dependencies: local storage, the camera state
 * manager, the camera controller, the stream-config use case and the registration use case. create
 * stores the five providers once. Each get() then asks every provider for its current value and
 * passes the five values to newInstance, which calls the constructor. Callers that already hold
 * the dependencies can call newInstance directly and skip the providers.
 */
package io.evsavan.cameraphone.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource;
import io.evsavan.cameraphone.domain.internalControllers.CameraController;
import io.evsavan.cameraphone.domain.internalControllers.CameraStateManager;
import io.evsavan.cameraphone.domain.useCase.CameraphoneRegistrationUseCase;
import io.evsavan.cameraphone.domain.useCase.GetStreamConfigUseCase;

public final class CameraphoneControllerImpl_Factory implements Factory<CameraphoneControllerImpl> {
  /**
   * Providers are held instead of their values, so each dependency is resolved only when get()
   * runs, never when the factory is built.
   */
  private final Provider<LocalStorageDataSource> localStorageDataSourceProvider;

  private final Provider<CameraStateManager> cameraStateManagerProvider;

  private final Provider<CameraController> cameraControllerProvider;

  private final Provider<GetStreamConfigUseCase> getStreamConfigProvider;

  private final Provider<CameraphoneRegistrationUseCase> cameraphoneRegistrationUseCaseProvider;

  /**
   * Private, so instances come only through create. No argument is checked here, so a null
   * provider only surfaces as a NullPointerException on the first get().
   */
  private CameraphoneControllerImpl_Factory(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider,
      Provider<CameraStateManager> cameraStateManagerProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<GetStreamConfigUseCase> getStreamConfigProvider,
      Provider<CameraphoneRegistrationUseCase> cameraphoneRegistrationUseCaseProvider) {
    this.localStorageDataSourceProvider = localStorageDataSourceProvider;
    this.cameraStateManagerProvider = cameraStateManagerProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.getStreamConfigProvider = getStreamConfigProvider;
    this.cameraphoneRegistrationUseCaseProvider = cameraphoneRegistrationUseCaseProvider;
  }

  @Override
  public CameraphoneControllerImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in
    // constructor-parameter order. If one throws, the later ones are not queried and no controller
    // is built.
    return newInstance(localStorageDataSourceProvider.get(), cameraStateManagerProvider.get(), cameraControllerProvider.get(), getStreamConfigProvider.get(), cameraphoneRegistrationUseCaseProvider.get());
  }

  public static CameraphoneControllerImpl_Factory create(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider,
      Provider<CameraStateManager> cameraStateManagerProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<GetStreamConfigUseCase> getStreamConfigProvider,
      Provider<CameraphoneRegistrationUseCase> cameraphoneRegistrationUseCaseProvider) {
    return new CameraphoneControllerImpl_Factory(localStorageDataSourceProvider, cameraStateManagerProvider, cameraControllerProvider, getStreamConfigProvider, cameraphoneRegistrationUseCaseProvider);
  }

  /**
   * The parameter order mirrors the CameraphoneControllerImpl constructor, so the values are
   * forwarded unchanged.
   */
  public static CameraphoneControllerImpl newInstance(
      LocalStorageDataSource localStorageDataSource, CameraStateManager cameraStateManager,
      CameraController cameraController, GetStreamConfigUseCase getStreamConfigUseCase,
      CameraphoneRegistrationUseCase cameraphoneRegistrationUseCase) {
    return new CameraphoneControllerImpl(localStorageDataSource, cameraStateManager, cameraController, getStreamConfigUseCase, cameraphoneRegistrationUseCase);
  }
}
