/*
 * Builds a GetCameraListUseCase from two dependencies, a CamerasRepository and a
 * ServerUrlRepository, each resolved through its own provider. get() fetches both and passes them
 * to the module's provideGetCameraListUseCase through the static helper, which refuses null. The
 * argument order here has to match the module method's parameter order, because both values are
 * passed positionally.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.domain.repositories.ServerUrlRepository;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideGetCameraListUseCaseFactory implements Factory<GetCameraListUseCase> {
  private final UseCasesModule module;

  private final Provider<CamerasRepository> camerasRepositoryProvider;

  /**
   * This provider is asked after the cameras provider on every get(), because arguments are
   * evaluated left to right.
   */
  private final Provider<ServerUrlRepository> serverUrlRepositoryProvider;

  public UseCasesModule_ProvideGetCameraListUseCaseFactory(UseCasesModule module, Provider<CamerasRepository> camerasRepositoryProvider, Provider<ServerUrlRepository> serverUrlRepositoryProvider) {
    this.module = module;
    this.camerasRepositoryProvider = camerasRepositoryProvider;
    this.serverUrlRepositoryProvider = serverUrlRepositoryProvider;
  }

  @Override
  public GetCameraListUseCase get() {
    // If the cameras provider throws, the server URL provider is never asked and the module method
    // is never called.
    return provideGetCameraListUseCase(module, camerasRepositoryProvider.get(), serverUrlRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideGetCameraListUseCaseFactory create(UseCasesModule module, Provider<CamerasRepository> camerasRepositoryProvider, Provider<ServerUrlRepository> serverUrlRepositoryProvider) {
    return new UseCasesModule_ProvideGetCameraListUseCaseFactory(module, camerasRepositoryProvider, serverUrlRepositoryProvider);
  }

  public static GetCameraListUseCase provideGetCameraListUseCase(UseCasesModule instance, CamerasRepository camerasRepository, ServerUrlRepository serverUrlRepository) {
    // Both repositories are passed in the same order the module method declares them, and a null
    // return throws here.
    return Preconditions.checkNotNull(instance.provideGetCameraListUseCase(camerasRepository, serverUrlRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
