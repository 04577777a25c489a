/*
 * Supplies a LoadAndSaveRemoteConfigUseCase by resolving a RemoteConfigRepository through its
 * provider and passing it to the module's provideLoadAndSaveRemoteConfigUseCase. The static
 * helper, shared by get() and outside callers, throws a NullPointerException if the module returns
 * null. Only the module and the provider are stored, so each get() resolves the repository anew.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.RemoteConfigRepository;
import io.evsavan.videos.domain.usecases.LoadAndSaveRemoteConfigUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideLoadAndSaveRemoteConfigUseCaseFactory implements Factory<LoadAndSaveRemoteConfigUseCase> {
  private final UseCasesModule module;

  /**
   * Resolved only inside get(), so building the factory never touches the repository.
   */
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public UseCasesModule_ProvideLoadAndSaveRemoteConfigUseCaseFactory(UseCasesModule module, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.module = module;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public LoadAndSaveRemoteConfigUseCase get() {
    return provideLoadAndSaveRemoteConfigUseCase(module, remoteConfigRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideLoadAndSaveRemoteConfigUseCaseFactory create(UseCasesModule module, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new UseCasesModule_ProvideLoadAndSaveRemoteConfigUseCaseFactory(module, remoteConfigRepositoryProvider);
  }

  public static LoadAndSaveRemoteConfigUseCase provideLoadAndSaveRemoteConfigUseCase(UseCasesModule instance, RemoteConfigRepository remoteConfigRepository) {
    // A null result from the module stops here with this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideLoadAndSaveRemoteConfigUseCase(remoteConfigRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
