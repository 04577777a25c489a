/*
 * Produces a SharingLinkUrlRepository by passing a ServerUrlRepository into
 * SharingLinkFragmentModule. The server repository arrives as a Provider and is requested on every
 * get, just before the module call, so this class caches neither the server repository nor the
 * result. In the sharing-link component, the DoubleCheck wrapper around this factory limits it to
 * one get, so the incoming provider is read once and the result is cached there.
 */
package io.evsavan.videos.presentation.features.sharinglink.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.ServerUrlRepository;
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository;

import javax.inject.Provider;

public final class SharingLinkFragmentModule_ProvideSharingLinkUrlRepositoryFactory implements Factory<SharingLinkUrlRepository> {
  private final SharingLinkFragmentModule module;

  private final Provider<ServerUrlRepository> serverUrlRepositoryProvider;

  public SharingLinkFragmentModule_ProvideSharingLinkUrlRepositoryFactory(
      SharingLinkFragmentModule module,
      Provider<ServerUrlRepository> serverUrlRepositoryProvider) {
    this.module = module;
    this.serverUrlRepositoryProvider = serverUrlRepositoryProvider;
  }

  @Override
  public SharingLinkUrlRepository get() {
    // The dependency is fetched first, so an exception from the server repository provider stops
    // the module call from running.
    return provideSharingLinkUrlRepository(module, serverUrlRepositoryProvider.get());
  }

  public static SharingLinkFragmentModule_ProvideSharingLinkUrlRepositoryFactory create(
      SharingLinkFragmentModule module,
      Provider<ServerUrlRepository> serverUrlRepositoryProvider) {
    return new SharingLinkFragmentModule_ProvideSharingLinkUrlRepositoryFactory(module, serverUrlRepositoryProvider);
  }

  public static SharingLinkUrlRepository provideSharingLinkUrlRepository(
      SharingLinkFragmentModule instance, ServerUrlRepository serverUrlRepository) {
    // A null result is refused with a NullPointerException rather than returned.
    return Preconditions.checkNotNull(instance.provideSharingLinkUrlRepository(serverUrlRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
