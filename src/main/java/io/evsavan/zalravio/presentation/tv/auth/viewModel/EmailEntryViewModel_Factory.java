/*
 * Builds EmailEntryViewModel instances for Dagger from two providers, one for AuthRepository and
 * one for ResourceManager. create only wraps the providers. get pulls one value from each and
 * passes both to newInstance, which calls the constructor, so every get yields a separate view
 * model.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.start.domain.repository.AuthRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EmailEntryViewModel_Factory implements Factory<EmailEntryViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private EmailEntryViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public EmailEntryViewModel get() {
    // Evaluates the providers left to right in constructor argument order, repository first.
    return newInstance(authRepositoryProvider.get(), resourceManagerProvider.get());
  }

  public static EmailEntryViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new EmailEntryViewModel_Factory(authRepositoryProvider, resourceManagerProvider);
  }

  // Static so that callers already holding both dependencies can build the view model without a
  // factory instance.
  public static EmailEntryViewModel newInstance(AuthRepository authRepository,
      ResourceManager resourceManager) {
    return new EmailEntryViewModel(authRepository, resourceManager);
  }
}
