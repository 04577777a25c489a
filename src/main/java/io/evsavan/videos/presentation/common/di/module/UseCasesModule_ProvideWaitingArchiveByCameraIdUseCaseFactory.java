/*
 * Supplies WaitingArchiveByCameraIdUseCase to Dagger by passing a CamerasRepository to
 * UseCasesModule's provide method. get() resolves the repository on each call and goes through the
 * static provide method, which turns a null module result into a NullPointerException. The same
 * repository Provider type also feeds the waiting-camera and waiting-timeline factories.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingArchiveByCameraIdUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideWaitingArchiveByCameraIdUseCaseFactory implements Factory<WaitingArchiveByCameraIdUseCase> {
  private final UseCasesModule module;

  private final Provider<CamerasRepository> camerasRepositoryProvider;

  public UseCasesModule_ProvideWaitingArchiveByCameraIdUseCaseFactory(UseCasesModule module, Provider<CamerasRepository> camerasRepositoryProvider) {
    this.module = module;
    this.camerasRepositoryProvider = camerasRepositoryProvider;
  }

  @Override
  public WaitingArchiveByCameraIdUseCase get() {
    // One repository lookup and one module call per get(); the result is not kept.
    return provideWaitingArchiveByCameraIdUseCase(module, camerasRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideWaitingArchiveByCameraIdUseCaseFactory create(UseCasesModule module, Provider<CamerasRepository> camerasRepositoryProvider) {
    return new UseCasesModule_ProvideWaitingArchiveByCameraIdUseCaseFactory(module, camerasRepositoryProvider);
  }

  public static WaitingArchiveByCameraIdUseCase provideWaitingArchiveByCameraIdUseCase(UseCasesModule instance, CamerasRepository camerasRepository) {
    // Can be called directly with a concrete repository, skipping the Provider.
    return Preconditions.checkNotNull(instance.provideWaitingArchiveByCameraIdUseCase(camerasRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
