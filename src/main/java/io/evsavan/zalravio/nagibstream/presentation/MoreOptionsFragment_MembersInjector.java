/*
 * Fills three fields of a MoreOptionsFragment, analyticsSender, cameraManagementRepository and
 * settingsFactory, from providers held since construction. injectMembers takes one value from each
 * provider and hands it to a static setter that assigns the field directly, in the order
 * analytics, repository, settings. The static setters also let a caller set any one field by hand
 * without going through a provider.
 */
package io.evsavan.zalravio.nagibstream.presentation;

import dagger.MembersInjector;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory;

import javax.inject.Provider;

public final class MoreOptionsFragment_MembersInjector implements MembersInjector<MoreOptionsFragment> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ISettingsFactory> settingsFactoryProvider;

  public MoreOptionsFragment_MembersInjector(Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.settingsFactoryProvider = settingsFactoryProvider;
  }

  public static MembersInjector<MoreOptionsFragment> create(
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    return new MoreOptionsFragment_MembersInjector(analyticsSenderProvider, cameraManagementRepositoryProvider, settingsFactoryProvider);
  }

  @Override
  public void injectMembers(MoreOptionsFragment instance) {
    // Every call queries each provider again, so injecting the same fragment twice replaces all
    // three fields with whatever the providers return at that time.
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
    injectCameraManagementRepository(instance, cameraManagementRepositoryProvider.get());
    injectSettingsFactory(instance, settingsFactoryProvider.get());
  }

  public static void injectAnalyticsSender(MoreOptionsFragment instance,
      IAnalyticsSender analyticsSender) {
    instance.analyticsSender = analyticsSender;
  }

  public static void injectCameraManagementRepository(MoreOptionsFragment instance,
      ICameraManagementRepository cameraManagementRepository) {
    instance.cameraManagementRepository = cameraManagementRepository;
  }

  /**
   * Assigns without a null check, so a null argument leaves settingsFactory null.
   */
  public static void injectSettingsFactory(MoreOptionsFragment instance,
      ISettingsFactory settingsFactory) {
    instance.settingsFactory = settingsFactory;
  }
}
