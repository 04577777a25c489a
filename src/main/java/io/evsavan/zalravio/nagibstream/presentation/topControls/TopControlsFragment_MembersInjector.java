/*
 * Fills TopControlsFragment's analyticsSender field after the fragment is constructed.
 * injectMembers fetches a sender from the stored provider and hands it to the static
 * injectAnalyticsSender.
 */
package io.evsavan.zalravio.nagibstream.presentation.topControls;

import dagger.MembersInjector;

import io.evsavan.zalravio.analytics.IAnalyticsSender;

import javax.inject.Provider;

public final class TopControlsFragment_MembersInjector implements MembersInjector<TopControlsFragment> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  public TopControlsFragment_MembersInjector(Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  public static MembersInjector<TopControlsFragment> create(
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new TopControlsFragment_MembersInjector(analyticsSenderProvider);
  }

  @Override
  public void injectMembers(TopControlsFragment instance) {
    // get runs once per injection, so each fragment instance receives whatever the binding yields
    // at that moment.
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
  }

  public static void injectAnalyticsSender(TopControlsFragment instance,
      IAnalyticsSender analyticsSender) {
    // This is a direct field write, so analyticsSender must not be private in TopControlsFragment.
    instance.analyticsSender = analyticsSender;
  }
}
