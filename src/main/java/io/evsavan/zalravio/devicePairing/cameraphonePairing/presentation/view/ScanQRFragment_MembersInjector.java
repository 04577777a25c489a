/*
 * Fills the analyticsSender field of an existing ScanQRFragment. injectMembers takes an
 * IAnalyticsSender from the stored provider and hands it to the static injectAnalyticsSender,
 * which assigns the field directly.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.analytics.IAnalyticsSender;

import javax.inject.Provider;

public final class ScanQRFragment_MembersInjector implements MembersInjector<ScanQRFragment> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  public ScanQRFragment_MembersInjector(Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  public static MembersInjector<ScanQRFragment> create(
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new ScanQRFragment_MembersInjector(analyticsSenderProvider);
  }

  @Override
  public void injectMembers(ScanQRFragment instance) {
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
  }

  public static void injectAnalyticsSender(ScanQRFragment instance,
      IAnalyticsSender analyticsSender) {
    // Direct field assignment requires analyticsSender to be visible from this package, so it
    // cannot be made private.
    instance.analyticsSender = analyticsSender;
  }
}
