/*
 * Produces the AppsFlyerRepository binding from a Context. get() pulls the Context from its
 * provider and passes it to RepositoriesModule.provideAppsFlyerRepository through the static
 * helper, which rejects a null result.
 */
package io.evsavan.videos.presentation.common.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.AppsFlyerRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAppsFlyerRepositoryFactory implements Factory<AppsFlyerRepository> {
  private final RepositoriesModule module;

  private final Provider<Context> contextProvider;

  public RepositoriesModule_ProvideAppsFlyerRepositoryFactory(RepositoriesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppsFlyerRepository get() {
    // The Context is looked up on each call, so this factory keeps only the Provider and no
    // Context of its own.
    return provideAppsFlyerRepository(module, contextProvider.get());
  }

  public static RepositoriesModule_ProvideAppsFlyerRepositoryFactory create(
      RepositoriesModule module, Provider<Context> contextProvider) {
    return new RepositoriesModule_ProvideAppsFlyerRepositoryFactory(module, contextProvider);
  }

  public static AppsFlyerRepository provideAppsFlyerRepository(RepositoriesModule instance,
      Context context) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.provideAppsFlyerRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
