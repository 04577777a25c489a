/*
 * Produces the BarcodeScannerRemoteConfigRepository binding from a Context. get() fetches the
 * Context from its provider and hands it, with the stored module, to the static helper, which
 * calls RepositoriesModule and rejects a null result.
 */
package io.evsavan.videos.presentation.common.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.BarcodeScannerRemoteConfigRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideBarcodeScannerRemoteConfigRepositoryFactory implements Factory<BarcodeScannerRemoteConfigRepository> {
  private final RepositoriesModule module;

  private final Provider<Context> contextProvider;

  /**
   * Both arguments are stored as given; the module is not checked for null here, so a null module
   * fails only when get() runs.
   */
  public RepositoriesModule_ProvideBarcodeScannerRemoteConfigRepositoryFactory(
      RepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BarcodeScannerRemoteConfigRepository get() {
    return provideBarcodeScannerRemoteConfigRepository(module, contextProvider.get());
  }

  public static RepositoriesModule_ProvideBarcodeScannerRemoteConfigRepositoryFactory create(
      RepositoriesModule module, Provider<Context> contextProvider) {
    return new RepositoriesModule_ProvideBarcodeScannerRemoteConfigRepositoryFactory(module, contextProvider);
  }

  public static BarcodeScannerRemoteConfigRepository provideBarcodeScannerRemoteConfigRepository(
      RepositoriesModule instance, Context context) {
    // A null from provideBarcodeScannerRemoteConfigRepository raises NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.provideBarcodeScannerRemoteConfigRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
