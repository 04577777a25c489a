/*
 * Fills the injectable fields of an already constructed TimelineFragment; here that is only
 * viewHolderProvider. injectMembers resolves a TimelineViewHolderFactoryProvider from the stored
 * provider and assigns it through injectViewHolderProvider.
 */
package io.evsavan.zalravio.timeline.presentation.view;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.TimelineViewHolderFactoryProvider;

public final class TimelineFragment_MembersInjector implements MembersInjector<TimelineFragment> {
  private final Provider<TimelineViewHolderFactoryProvider> viewHolderProvider;

  private TimelineFragment_MembersInjector(
      Provider<TimelineViewHolderFactoryProvider> viewHolderProvider) {
    this.viewHolderProvider = viewHolderProvider;
  }

  @Override
  public void injectMembers(TimelineFragment instance) {
    injectViewHolderProvider(instance, viewHolderProvider.get());
  }

  public static MembersInjector<TimelineFragment> create(
      Provider<TimelineViewHolderFactoryProvider> viewHolderProvider) {
    return new TimelineFragment_MembersInjector(viewHolderProvider);
  }

  /**
   * Writes the field directly, so viewHolderProvider must not be private in TimelineFragment, and
   * any earlier value is overwritten.
   */
  public static void injectViewHolderProvider(TimelineFragment instance,
      TimelineViewHolderFactoryProvider viewHolderProvider) {
    instance.viewHolderProvider = viewHolderProvider;
  }
}
