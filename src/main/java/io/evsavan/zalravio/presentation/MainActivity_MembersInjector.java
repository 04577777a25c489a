/*
 * Fills a MainActivity's analyticsSender field from a stored provider. injectMembers resolves the
 * provider and delegates to the static injectAnalyticsSender, which writes the field directly.
 */
package io.evsavan.zalravio.presentation;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private MainActivity_MembersInjector(Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new MainActivity_MembersInjector(analyticsSenderProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is asked on each injection, so the value reflects that binding's scope.
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
  }

  /**
   * Writes the field directly, which requires analyticsSender to be accessible from this package.
   */
  public static void injectAnalyticsSender(MainActivity instance,
      IAnalyticsSender analyticsSender) {
    instance.analyticsSender = analyticsSender;
  }
}
