/*
 * Fills three fields of a ProfileFragment: the analytics sender, the URL-opening helper and the
 * settings factory. injectMembers resolves each provider once per call and passes the result to a
 * static per-field method that assigns it directly. The order is analytics, then URL helper, then
 * settings. create wraps the three providers in a new injector.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile;

import dagger.MembersInjector;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.paywall.presentation.view.OpenUrlHelper;
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<OpenUrlHelper> openUrlHelperProvider;

  private final Provider<ISettingsFactory> settingsFactoryProvider;

  public ProfileFragment_MembersInjector(Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<OpenUrlHelper> openUrlHelperProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.openUrlHelperProvider = openUrlHelperProvider;
    this.settingsFactoryProvider = settingsFactoryProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<OpenUrlHelper> openUrlHelperProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    return new ProfileFragment_MembersInjector(analyticsSenderProvider, openUrlHelperProvider, settingsFactoryProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Providers are resolved in this fixed order; if one throws, the fields before it are already
    // assigned and the ones after it stay unset.
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
    injectOpenUrlHelper(instance, openUrlHelperProvider.get());
    injectSettingsFactory(instance, settingsFactoryProvider.get());
  }

  /**
   * Each static setter can also be called on its own to assign one field without going through a
   * provider.
   */
  public static void injectAnalyticsSender(ProfileFragment instance,
      IAnalyticsSender analyticsSender) {
    instance.analyticsSender = analyticsSender;
  }

  public static void injectOpenUrlHelper(ProfileFragment instance, OpenUrlHelper openUrlHelper) {
    instance.openUrlHelper = openUrlHelper;
  }

  public static void injectSettingsFactory(ProfileFragment instance,
      ISettingsFactory settingsFactory) {
    instance.settingsFactory = settingsFactory;
  }
}
