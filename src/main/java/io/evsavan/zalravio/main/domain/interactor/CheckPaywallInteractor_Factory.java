/*
 * Builds CheckPaywallInteractor as a Dagger Factory from providers of the deeplink repository, the
 * shared-preference wrapper and the subscription publisher. create and the constructor only keep
 * the providers. get() resolves all three, and newInstance passes them in that order to the
 * interactor's constructor.
 */
package io.evsavan.zalravio.main.domain.interactor;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.deeplink.domain.repository.IDeeplinkRepository;

import javax.inject.Provider;

public final class CheckPaywallInteractor_Factory implements Factory<CheckPaywallInteractor> {
  private final Provider<IDeeplinkRepository> deeplinkRepositoryProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  /**
   * The field is named for purchases but holds a Provider of ISubscriptionPublisher. That name is
   * carried through create, get and newInstance.
   */
  private final Provider<ISubscriptionPublisher> purchasePublisherProvider;

  public CheckPaywallInteractor_Factory(Provider<IDeeplinkRepository> deeplinkRepositoryProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<ISubscriptionPublisher> purchasePublisherProvider) {
    this.deeplinkRepositoryProvider = deeplinkRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.purchasePublisherProvider = purchasePublisherProvider;
  }

  @Override
  public CheckPaywallInteractor get() {
    // The providers are resolved in argument order on every call, so each get() yields a separate
    // interactor.
    return newInstance(deeplinkRepositoryProvider.get(), sharedPrefsProvider.get(), purchasePublisherProvider.get());
  }

  public static CheckPaywallInteractor_Factory create(
      Provider<IDeeplinkRepository> deeplinkRepositoryProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<ISubscriptionPublisher> purchasePublisherProvider) {
    return new CheckPaywallInteractor_Factory(deeplinkRepositoryProvider, sharedPrefsProvider, purchasePublisherProvider);
  }

  public static CheckPaywallInteractor newInstance(IDeeplinkRepository deeplinkRepository,
      ISharedPrefWrapper sharedPrefs, ISubscriptionPublisher purchasePublisher) {
    return new CheckPaywallInteractor(deeplinkRepository, sharedPrefs, purchasePublisher);
  }
}
