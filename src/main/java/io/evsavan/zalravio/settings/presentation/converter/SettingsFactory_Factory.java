/*
 * Builds SettingsFactory objects for Dagger from an IResourceManager and an
 * ISubscriptionPublisher. The constructor stores the two providers, and create is a static
 * shortcut for the same thing. Each get() asks both providers for a value and passes them to
 * newInstance, which calls the SettingsFactory constructor with the resource manager first.
 */
package io.evsavan.zalravio.settings.presentation.converter;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher;
import io.evsavan.zalravio.application.utils.res.IResourceManager;

import javax.inject.Provider;

public final class SettingsFactory_Factory implements Factory<SettingsFactory> {
  private final Provider<IResourceManager> resourceManagerProvider;

  private final Provider<ISubscriptionPublisher> subscriptionPublisherProvider;

  public SettingsFactory_Factory(Provider<IResourceManager> resourceManagerProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
    this.subscriptionPublisherProvider = subscriptionPublisherProvider;
  }

  @Override
  public SettingsFactory get() {
    // Both providers are queried on every call and nothing is cached here, so whether instances
    // are shared depends on the providers.
    return newInstance(resourceManagerProvider.get(), subscriptionPublisherProvider.get());
  }

  public static SettingsFactory_Factory create(
      Provider<IResourceManager> resourceManagerProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider) {
    return new SettingsFactory_Factory(resourceManagerProvider, subscriptionPublisherProvider);
  }

  /**
   * Callers that already hold both dependencies can build the object here without providers.
   */
  public static SettingsFactory newInstance(IResourceManager resourceManager,
      ISubscriptionPublisher subscriptionPublisher) {
    return new SettingsFactory(resourceManager, subscriptionPublisher);
  }
}
