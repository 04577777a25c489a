/*
 * Fills the analytics sender field of a CameraContainerFragment through Dagger's MembersInjector
 * contract. The stored provider is asked once per injectMembers call, and the static setter writes
 * the value into the fragment.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.analytics.IAnalyticsSender;

import javax.inject.Provider;

public final class CameraContainerFragment_MembersInjector implements MembersInjector<CameraContainerFragment> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  public CameraContainerFragment_MembersInjector(
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  public static MembersInjector<CameraContainerFragment> create(
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new CameraContainerFragment_MembersInjector(analyticsSenderProvider);
  }

  @Override
  public void injectMembers(CameraContainerFragment instance) {
    // A new get is made for each fragment injected, so whether instances are shared depends on the
    // provider's scope.
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
  }

  public static void injectAnalyticsSender(CameraContainerFragment instance,
      IAnalyticsSender analyticsSender) {
    // Writes the field directly without a null check, so the field must remain non-private and
    // visible in this package.
    instance.analyticsSender = analyticsSender;
  }
}
