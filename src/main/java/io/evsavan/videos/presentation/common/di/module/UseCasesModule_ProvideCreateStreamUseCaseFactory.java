/*
 * Hands out a CreateStreamUseCase that the module's provideCreateStreamUseCase builds from a
 * StreamsRepository obtained through its provider. A null result is turned into a
 * NullPointerException.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.streams.StreamsRepository;
import io.evsavan.videos.domain.usecases.stream.CreateStreamUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideCreateStreamUseCaseFactory implements Factory<CreateStreamUseCase> {
  /**
   * The same module instance serves every call.
   */
  private final UseCasesModule module;

  private final Provider<StreamsRepository> streamsRepositoryProvider;

  public UseCasesModule_ProvideCreateStreamUseCaseFactory(UseCasesModule module, Provider<StreamsRepository> streamsRepositoryProvider) {
    this.module = module;
    this.streamsRepositoryProvider = streamsRepositoryProvider;
  }

  @Override
  public CreateStreamUseCase get() {
    // The provider is resolved before the static call, because Java evaluates arguments first. If
    // resolving the repository throws, the module method is never invoked.
    return provideCreateStreamUseCase(module, streamsRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideCreateStreamUseCaseFactory create(UseCasesModule module, Provider<StreamsRepository> streamsRepositoryProvider) {
    return new UseCasesModule_ProvideCreateStreamUseCaseFactory(module, streamsRepositoryProvider);
  }

  public static CreateStreamUseCase provideCreateStreamUseCase(UseCasesModule instance, StreamsRepository streamsRepository) {
    return Preconditions.checkNotNull(instance.provideCreateStreamUseCase(streamsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
