/*
 * Sets the analyticsSender field of a CameraControllingAndTimelineFragment from a Provider. The
 * constructor or create only stores the provider, and injectMembers then asks it for one value per
 * call and hands it to the static injectAnalyticsSender, which can also be called directly with a
 * ready sender.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline;

import dagger.MembersInjector;

import io.evsavan.zalravio.analytics.IAnalyticsSender;

import javax.inject.Provider;

public final class CameraControllingAndTimelineFragment_MembersInjector implements MembersInjector<CameraControllingAndTimelineFragment> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  public CameraControllingAndTimelineFragment_MembersInjector(
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  public static MembersInjector<CameraControllingAndTimelineFragment> create(
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new CameraControllingAndTimelineFragment_MembersInjector(analyticsSenderProvider);
  }

  @Override
  public void injectMembers(CameraControllingAndTimelineFragment instance) {
    // Calls get() again on each injection, so whether two fragments share one sender depends on
    // the provider's scope.
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
  }

  public static void injectAnalyticsSender(CameraControllingAndTimelineFragment instance,
      IAnalyticsSender analyticsSender) {
    // Plain field write with no null check, so analyticsSender must be visible from this package.
    instance.analyticsSender = analyticsSender;
  }
}
