/*
 * Builds EmailEntryViewModel instances for the dependency graph. On each call, get() pulls a fresh
 * auth repository and resource manager from the two providers and hands them to newInstance.
 * create wraps a pair of providers in a new factory, and newInstance builds the view model
 * directly from ready values.
 */
package io.evsavan.zalravio.start.presentation.view.auth;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.start.domain.IAuthRepository;

import javax.inject.Provider;

public final class EmailEntryViewModel_Factory implements Factory<EmailEntryViewModel> {
  private final Provider<IAuthRepository> authRepositoryProvider;

  private final Provider<IResourceManager> resourceManagerProvider;

  public EmailEntryViewModel_Factory(Provider<IAuthRepository> authRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public EmailEntryViewModel get() {
    // The providers are resolved left to right, repository first, so a failure resolving the
    // repository surfaces before the resource manager is touched.
    return newInstance(authRepositoryProvider.get(), resourceManagerProvider.get());
  }

  public static EmailEntryViewModel_Factory create(
      Provider<IAuthRepository> authRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    return new EmailEntryViewModel_Factory(authRepositoryProvider, resourceManagerProvider);
  }

  public static EmailEntryViewModel newInstance(IAuthRepository authRepository,
      IResourceManager resourceManager) {
    return new EmailEntryViewModel(authRepository, resourceManager);
  }
}
