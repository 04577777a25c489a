/*
 * Builds PurchaseInteractor objects from two providers, one for the purchase repository and one
 * for the subscription publisher. A caller gets a factory from create and then calls get, which
 * draws one value from each provider and passes both to newInstance; newInstance can also be
 * called directly when both dependencies are already in hand.
 */
package io.evsavan.zalravio.application.domain.useCase.purchase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher;
import io.evsavan.zalravio.application.domain.repository.IPurchaseRepository;

public final class PurchaseInteractor_Factory implements Factory<PurchaseInteractor> {
  private final Provider<IPurchaseRepository> repositoryProvider;

  private final Provider<ISubscriptionPublisher> subscriptionPublisherProvider;

  private PurchaseInteractor_Factory(Provider<IPurchaseRepository> repositoryProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscriptionPublisherProvider = subscriptionPublisherProvider;
  }

  @Override
  public PurchaseInteractor get() {
    // Each call builds a new interactor; the repository is requested before the publisher, in the
    // constructor's argument order.
    return newInstance(repositoryProvider.get(), subscriptionPublisherProvider.get());
  }

  public static PurchaseInteractor_Factory create(
      Provider<IPurchaseRepository> repositoryProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider) {
    return new PurchaseInteractor_Factory(repositoryProvider, subscriptionPublisherProvider);
  }

  public static PurchaseInteractor newInstance(IPurchaseRepository repository,
      ISubscriptionPublisher subscriptionPublisher) {
    return new PurchaseInteractor(repository, subscriptionPublisher);
  }
}
