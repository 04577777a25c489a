/*
 * Supplies the deep-link use case this factory is typed on by resolving its repository through the
 * stored provider and passing it to the module's matching provide method. get() funnels through
 * the static helper, which rejects null. Construction only stores references, so the repository is
 * resolved on each get() and never earlier.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.AppsFlyerRepository;
import io.evsavan.videos.domain.usecases.GetAppsFlyerDeepLinkUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideGetAppsFlyerDeepLinkUseCaseFactory implements Factory<GetAppsFlyerDeepLinkUseCase> {
  private final UseCasesModule module;

  /**
   * Asked for a repository on every get(); whether that yields a shared or a fresh instance
   * depends on how the provider is bound.
   */
  private final Provider<AppsFlyerRepository> appsFlyerRepositoryProvider;

  public UseCasesModule_ProvideGetAppsFlyerDeepLinkUseCaseFactory(UseCasesModule module, Provider<AppsFlyerRepository> appsFlyerRepositoryProvider) {
    this.module = module;
    this.appsFlyerRepositoryProvider = appsFlyerRepositoryProvider;
  }

  @Override
  public GetAppsFlyerDeepLinkUseCase get() {
    return provideGetAppsFlyerDeepLinkUseCase(module, appsFlyerRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideGetAppsFlyerDeepLinkUseCaseFactory create(UseCasesModule module, Provider<AppsFlyerRepository> appsFlyerRepositoryProvider) {
    return new UseCasesModule_ProvideGetAppsFlyerDeepLinkUseCaseFactory(module, appsFlyerRepositoryProvider);
  }

  public static GetAppsFlyerDeepLinkUseCase provideGetAppsFlyerDeepLinkUseCase(UseCasesModule instance, AppsFlyerRepository appsFlyerRepository) {
    // This works with an already resolved repository too, which lets a caller skip the provider
    // and still keep the non-null rule.
    return Preconditions.checkNotNull(instance.provideGetAppsFlyerDeepLinkUseCase(appsFlyerRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
