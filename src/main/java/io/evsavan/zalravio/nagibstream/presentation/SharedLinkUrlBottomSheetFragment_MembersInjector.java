/*
 * Fills the single analyticsSender field of a SharedLinkUrlBottomSheetFragment. The stored
 * provider is asked for a sender on each injectMembers call, and the static injectAnalyticsSender
 * writes it straight into the field. create() is a static alias for the constructor.
 */
package io.evsavan.zalravio.nagibstream.presentation;

import dagger.MembersInjector;

import io.evsavan.zalravio.analytics.IAnalyticsSender;

import javax.inject.Provider;

public final class SharedLinkUrlBottomSheetFragment_MembersInjector implements MembersInjector<SharedLinkUrlBottomSheetFragment> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  public SharedLinkUrlBottomSheetFragment_MembersInjector(
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  public static MembersInjector<SharedLinkUrlBottomSheetFragment> create(
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new SharedLinkUrlBottomSheetFragment_MembersInjector(analyticsSenderProvider);
  }

  @Override
  public void injectMembers(SharedLinkUrlBottomSheetFragment instance) {
    // Looks up the provider again on each call, so repeated injection replaces the field.
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
  }

  public static void injectAnalyticsSender(SharedLinkUrlBottomSheetFragment instance,
      IAnalyticsSender analyticsSender) {
    instance.analyticsSender = analyticsSender;
  }
}
