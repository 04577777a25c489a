/*
 * Adapts EventFeedViewModel_Factory to the EventFeedViewModel.Factory interface. create(params)
 * forwards to the delegate's get(params). The two static methods wrap one new adapter in an
 * InstanceFactory, so the graph hands out that same adapter as a provider.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventFeedViewModel_Factory_Impl implements EventFeedViewModel.Factory {
  private final EventFeedViewModel_Factory delegateFactory;

  EventFeedViewModel_Factory_Impl(EventFeedViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EventFeedViewModel create(EventFeedInitParams eventFeedInitParams) {
    return delegateFactory.get(eventFeedInitParams);
  }

  public static Provider<EventFeedViewModel.Factory> create(
      EventFeedViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new EventFeedViewModel_Factory_Impl(delegateFactory));
  }

  // This gives the same result as create, but typed as Dagger's internal Provider instead of
  // javax.inject.Provider.
  public static dagger.internal.Provider<EventFeedViewModel.Factory> createFactoryProvider(
      EventFeedViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new EventFeedViewModel_Factory_Impl(delegateFactory));
  }
}
