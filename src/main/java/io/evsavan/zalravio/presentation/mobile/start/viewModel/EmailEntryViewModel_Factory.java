/*
 * Builds EmailEntryViewModel instances for Dagger from four dependency providers. create only
 * stores the providers. Each get call asks every provider for one value and hands the four values
 * to newInstance, which calls the view model constructor. newInstance can also be called directly
 * with dependencies already in hand, skipping the providers entirely.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.start.domain.repository.AuthRepository;

public final class EmailEntryViewModel_Factory implements Factory<EmailEntryViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  /**
   * Private, so callers go through create. It only stores the providers, so no dependency is built
   * until get runs.
   */
  private EmailEntryViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  @Override
  public EmailEntryViewModel get() {
    // Providers are read in constructor parameter order, one value each per call, and every call
    // returns a new view model. Whether the dependencies themselves are shared between calls is up
    // to each provider.
    return newInstance(authRepositoryProvider.get(), analyticsSenderProvider.get(), resourceManagerProvider.get(), sharedPrefWrapperProvider.get());
  }

  public static EmailEntryViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    return new EmailEntryViewModel_Factory(authRepositoryProvider, analyticsSenderProvider, resourceManagerProvider, sharedPrefWrapperProvider);
  }

  /**
   * The parameter list mirrors the EmailEntryViewModel constructor, so a change to that
   * constructor must also be made here, in get and in create.
   */
  public static EmailEntryViewModel newInstance(AuthRepository authRepository,
      IAnalyticsSender analyticsSender, ResourceManager resourceManager,
      ISharedPrefWrapper sharedPrefWrapper) {
    return new EmailEntryViewModel(authRepository, analyticsSender, resourceManager, sharedPrefWrapper);
  }
}
