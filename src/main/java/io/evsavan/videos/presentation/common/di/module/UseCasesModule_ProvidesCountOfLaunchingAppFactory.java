/*
 * Supplies a CountOfLaunchingApp to Dagger's object graph: get() first pulls a
 * CountOfLaunchingAppRepository from its provider, then hands it with the held UseCasesModule to
 * the static providesCountOfLaunchingApp, which calls the module and rejects a null result.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.CountOfLaunchingAppRepository;
import io.evsavan.videos.domain.usecases.CountOfLaunchingApp;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesCountOfLaunchingAppFactory implements Factory<CountOfLaunchingApp> {
  private final UseCasesModule module;

  private final Provider<CountOfLaunchingAppRepository> countOfLaunchingAppRepositoryProvider;

  public UseCasesModule_ProvidesCountOfLaunchingAppFactory(UseCasesModule module,
      Provider<CountOfLaunchingAppRepository> countOfLaunchingAppRepositoryProvider) {
    this.module = module;
    this.countOfLaunchingAppRepositoryProvider = countOfLaunchingAppRepositoryProvider;
  }

  @Override
  public CountOfLaunchingApp get() {
    // A new repository lookup happens on every call, so whether the same instance comes back
    // depends on the provider's own scoping.
    return providesCountOfLaunchingApp(module, countOfLaunchingAppRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesCountOfLaunchingAppFactory create(UseCasesModule module,
      Provider<CountOfLaunchingAppRepository> countOfLaunchingAppRepositoryProvider) {
    return new UseCasesModule_ProvidesCountOfLaunchingAppFactory(module, countOfLaunchingAppRepositoryProvider);
  }

  public static CountOfLaunchingApp providesCountOfLaunchingApp(UseCasesModule instance,
      CountOfLaunchingAppRepository countOfLaunchingAppRepository) {
    // A null from the module method throws a NullPointerException carrying this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.providesCountOfLaunchingApp(countOfLaunchingAppRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
