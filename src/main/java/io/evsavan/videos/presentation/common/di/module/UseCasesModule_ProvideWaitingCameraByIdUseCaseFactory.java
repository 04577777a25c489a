/*
 * Supplies WaitingCameraByIdUseCase to Dagger from a CamerasRepository. The stored module and
 * repository Provider are read on every get(). The static provide method calls UseCasesModule and
 * rejects a null result with a NullPointerException, so a module returning null fails here instead
 * of at the injection site.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingCameraByIdUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideWaitingCameraByIdUseCaseFactory implements Factory<WaitingCameraByIdUseCase> {
  private final UseCasesModule module;

  /**
   * Resolved once per get(); nothing here ties successive calls to one repository instance.
   */
  private final Provider<CamerasRepository> camerasRepositoryProvider;

  public UseCasesModule_ProvideWaitingCameraByIdUseCaseFactory(UseCasesModule module, Provider<CamerasRepository> camerasRepositoryProvider) {
    this.module = module;
    this.camerasRepositoryProvider = camerasRepositoryProvider;
  }

  @Override
  public WaitingCameraByIdUseCase get() {
    return provideWaitingCameraByIdUseCase(module, camerasRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideWaitingCameraByIdUseCaseFactory create(UseCasesModule module, Provider<CamerasRepository> camerasRepositoryProvider) {
    // A plain constructor call; no argument is checked.
    return new UseCasesModule_ProvideWaitingCameraByIdUseCaseFactory(module, camerasRepositoryProvider);
  }

  public static WaitingCameraByIdUseCase provideWaitingCameraByIdUseCase(UseCasesModule instance, CamerasRepository camerasRepository) {
    return Preconditions.checkNotNull(instance.provideWaitingCameraByIdUseCase(camerasRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
