/*
 * Builds a GetBarcodeScannerFooterTextUseCase from a BarcodeScannerRemoteConfigRepository. get()
 * resolves the repository through its provider, then calls the static helper, which invokes the
 * module's provideGetBarcodeScannerFooterTextUseCase and throws a NullPointerException with a
 * fixed message if that returns null. The header-text factory that follows depends on the same
 * repository type through its own provider, and the two factories share no state.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.BarcodeScannerRemoteConfigRepository;
import io.evsavan.videos.domain.usecases.GetBarcodeScannerFooterTextUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideGetBarcodeScannerFooterTextUseCaseFactory implements Factory<GetBarcodeScannerFooterTextUseCase> {
  private final UseCasesModule module;

  /**
   * Stored unresolved, so the repository is created or looked up only when get() is called, not
   * when the factory is built.
   */
  private final Provider<BarcodeScannerRemoteConfigRepository> barcodeScannerRemoteConfigRepositoryProvider;

  public UseCasesModule_ProvideGetBarcodeScannerFooterTextUseCaseFactory(UseCasesModule module, Provider<BarcodeScannerRemoteConfigRepository> barcodeScannerRemoteConfigRepositoryProvider) {
    this.module = module;
    this.barcodeScannerRemoteConfigRepositoryProvider = barcodeScannerRemoteConfigRepositoryProvider;
  }

  @Override
  public GetBarcodeScannerFooterTextUseCase get() {
    // The repository is resolved fresh from the provider each call, and the result of the module
    // method is returned without caching.
    return provideGetBarcodeScannerFooterTextUseCase(module, barcodeScannerRemoteConfigRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideGetBarcodeScannerFooterTextUseCaseFactory create(UseCasesModule module, Provider<BarcodeScannerRemoteConfigRepository> barcodeScannerRemoteConfigRepositoryProvider) {
    return new UseCasesModule_ProvideGetBarcodeScannerFooterTextUseCaseFactory(module, barcodeScannerRemoteConfigRepositoryProvider);
  }

  public static GetBarcodeScannerFooterTextUseCase provideGetBarcodeScannerFooterTextUseCase(UseCasesModule instance, BarcodeScannerRemoteConfigRepository barcodeScannerRemoteConfigRepository) {
    // The null check here guards both get() and direct callers of this static method.
    return Preconditions.checkNotNull(instance.provideGetBarcodeScannerFooterTextUseCase(barcodeScannerRemoteConfigRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
