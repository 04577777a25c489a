/*
 * Builds a GetCountOfLaunchingApplication for Dagger: each get() asks the provider for a
 * CountOfLaunchingAppRepository and passes it, together with the held UseCasesModule, to the
 * static providesGetCountOfLaunchingApplication, which calls the module and checks the result.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.CountOfLaunchingAppRepository;
import io.evsavan.videos.domain.usecases.GetCountOfLaunchingApplication;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesGetCountOfLaunchingApplicationFactory implements Factory<GetCountOfLaunchingApplication> {
  private final UseCasesModule module;

  private final Provider<CountOfLaunchingAppRepository> countOfLaunchingAppRepositoryProvider;

  public UseCasesModule_ProvidesGetCountOfLaunchingApplicationFactory(UseCasesModule module,
      Provider<CountOfLaunchingAppRepository> countOfLaunchingAppRepositoryProvider) {
    this.module = module;
    this.countOfLaunchingAppRepositoryProvider = countOfLaunchingAppRepositoryProvider;
  }

  @Override
  public GetCountOfLaunchingApplication get() {
    // The repository is fetched at call time rather than in the constructor, so the provider is
    // not touched until a use case is requested.
    return providesGetCountOfLaunchingApplication(module, countOfLaunchingAppRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidesGetCountOfLaunchingApplicationFactory create(
      UseCasesModule module,
      Provider<CountOfLaunchingAppRepository> countOfLaunchingAppRepositoryProvider) {
    return new UseCasesModule_ProvidesGetCountOfLaunchingApplicationFactory(module, countOfLaunchingAppRepositoryProvider);
  }

  public static GetCountOfLaunchingApplication providesGetCountOfLaunchingApplication(
      UseCasesModule instance, CountOfLaunchingAppRepository countOfLaunchingAppRepository) {
    // Preconditions.checkNotNull throws with the given message if the module returns null, since
    // the provides method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providesGetCountOfLaunchingApplication(countOfLaunchingAppRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
