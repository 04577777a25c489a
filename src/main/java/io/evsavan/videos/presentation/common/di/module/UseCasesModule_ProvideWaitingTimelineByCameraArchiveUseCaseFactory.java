/*
 * Supplies WaitingTimelineByCameraArchiveUseCase to Dagger by handing a CamerasRepository to
 * UseCasesModule's provide method. Each get() resolves the repository Provider and calls the
 * module through the static provide method. Its null check turns a null result into a
 * NullPointerException, and the factory holds no other state.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingTimelineByCameraArchiveUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideWaitingTimelineByCameraArchiveUseCaseFactory implements Factory<WaitingTimelineByCameraArchiveUseCase> {
  private final UseCasesModule module;

  private final Provider<CamerasRepository> camerasRepositoryProvider;

  public UseCasesModule_ProvideWaitingTimelineByCameraArchiveUseCaseFactory(UseCasesModule module, Provider<CamerasRepository> camerasRepositoryProvider) {
    this.module = module;
    this.camerasRepositoryProvider = camerasRepositoryProvider;
  }

  @Override
  public WaitingTimelineByCameraArchiveUseCase get() {
    // The repository is resolved first, then the module is called; a throwing Provider means the
    // module is never reached.
    return provideWaitingTimelineByCameraArchiveUseCase(module, camerasRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideWaitingTimelineByCameraArchiveUseCaseFactory create(UseCasesModule module, Provider<CamerasRepository> camerasRepositoryProvider) {
    return new UseCasesModule_ProvideWaitingTimelineByCameraArchiveUseCaseFactory(module, camerasRepositoryProvider);
  }

  public static WaitingTimelineByCameraArchiveUseCase provideWaitingTimelineByCameraArchiveUseCase(UseCasesModule instance, CamerasRepository camerasRepository) {
    // Static so a repository already in hand can be used without any Provider.
    return Preconditions.checkNotNull(instance.provideWaitingTimelineByCameraArchiveUseCase(camerasRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
