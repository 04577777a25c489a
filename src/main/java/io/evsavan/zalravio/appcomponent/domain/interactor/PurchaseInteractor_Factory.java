/*
 * Builds PurchaseInteractor objects from an IPurchaseRepository and an ISubscriptionPublisher,
 * both supplied through Dagger providers. get resolves the repository first and then the
 * publisher, and passes them to the interactor's constructor through newInstance. Every call
 * creates a new interactor.
 */
package io.evsavan.zalravio.appcomponent.domain.interactor;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher;
import io.evsavan.zalravio.application.domain.repository.IPurchaseRepository;

import javax.inject.Provider;

public final class PurchaseInteractor_Factory implements Factory<PurchaseInteractor> {
  private final Provider<IPurchaseRepository> repositoryProvider;

  private final Provider<ISubscriptionPublisher> subscriptionPublisherProvider;

  public PurchaseInteractor_Factory(Provider<IPurchaseRepository> repositoryProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscriptionPublisherProvider = subscriptionPublisherProvider;
  }

  @Override
  public PurchaseInteractor get() {
    // Both dependencies are fetched again on every call; this factory keeps no earlier values.
    return newInstance(repositoryProvider.get(), subscriptionPublisherProvider.get());
  }

  public static PurchaseInteractor_Factory create(Provider<IPurchaseRepository> repositoryProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider) {
    return new PurchaseInteractor_Factory(repositoryProvider, subscriptionPublisherProvider);
  }

  /**
   * Takes dependencies that are already resolved, in the same order as the interactor's
   * constructor: repository, then publisher.
   */
  public static PurchaseInteractor newInstance(IPurchaseRepository repository,
      ISubscriptionPublisher subscriptionPublisher) {
    return new PurchaseInteractor(repository, subscriptionPublisher);
  }
}
