/*
 * Builds a GetBarcodeScannerHeaderTextUseCase from a BarcodeScannerRemoteConfigRepository. get()
 * resolves the repository through its provider, then calls the static helper, which invokes the
 * module's provideGetBarcodeScannerHeaderTextUseCase and refuses a null result. It mirrors the
 * footer-text factory above, with the same repository type but its own provider and module call.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.BarcodeScannerRemoteConfigRepository;
import io.evsavan.videos.domain.usecases.GetBarcodeScannerHeaderTextUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideGetBarcodeScannerHeaderTextUseCaseFactory implements Factory<GetBarcodeScannerHeaderTextUseCase> {
  private final UseCasesModule module;

  /**
   * Holds the provider rather than a repository, so nothing is resolved until get() and each get()
   * resolves again.
   */
  private final Provider<BarcodeScannerRemoteConfigRepository> barcodeScannerRemoteConfigRepositoryProvider;

  public UseCasesModule_ProvideGetBarcodeScannerHeaderTextUseCaseFactory(UseCasesModule module, Provider<BarcodeScannerRemoteConfigRepository> barcodeScannerRemoteConfigRepositoryProvider) {
    this.module = module;
    this.barcodeScannerRemoteConfigRepositoryProvider = barcodeScannerRemoteConfigRepositoryProvider;
  }

  @Override
  public GetBarcodeScannerHeaderTextUseCase get() {
    // Argument evaluation resolves the repository first, so a failure there means the module
    // method is never reached.
    return provideGetBarcodeScannerHeaderTextUseCase(module, barcodeScannerRemoteConfigRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideGetBarcodeScannerHeaderTextUseCaseFactory create(UseCasesModule module, Provider<BarcodeScannerRemoteConfigRepository> barcodeScannerRemoteConfigRepositoryProvider) {
    // Does the same as calling the constructor directly.
    return new UseCasesModule_ProvideGetBarcodeScannerHeaderTextUseCaseFactory(module, barcodeScannerRemoteConfigRepositoryProvider);
  }

  public static GetBarcodeScannerHeaderTextUseCase provideGetBarcodeScannerHeaderTextUseCase(UseCasesModule instance, BarcodeScannerRemoteConfigRepository barcodeScannerRemoteConfigRepository) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideGetBarcodeScannerHeaderTextUseCase(barcodeScannerRemoteConfigRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
