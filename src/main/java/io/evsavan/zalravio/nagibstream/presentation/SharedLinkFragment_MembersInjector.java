/*
 * Fills the analyticsSender, cameraManagementRepository and settingsFactory fields of a
 * SharedLinkFragment; these are the same three dependencies the MoreOptionsFragment injector sets.
 * The providers are kept from construction or create(). injectMembers resolves each one and passes
 * the value to a static setter that assigns the field directly. The setters can also be called
 * alone to put a chosen value into one field.
 */
package io.evsavan.zalravio.nagibstream.presentation;

import dagger.MembersInjector;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory;

import javax.inject.Provider;

public final class SharedLinkFragment_MembersInjector implements MembersInjector<SharedLinkFragment> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ISettingsFactory> settingsFactoryProvider;

  /**
   * Only stores the providers; no dependency is built until injectMembers runs.
   */
  public SharedLinkFragment_MembersInjector(Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.settingsFactoryProvider = settingsFactoryProvider;
  }

  public static MembersInjector<SharedLinkFragment> create(
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    return new SharedLinkFragment_MembersInjector(analyticsSenderProvider, cameraManagementRepositoryProvider, settingsFactoryProvider);
  }

  @Override
  public void injectMembers(SharedLinkFragment instance) {
    // Makes three provider lookups per call, in the order analytics, repository, settings. A
    // second call on the same fragment overwrites all three fields.
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
    injectCameraManagementRepository(instance, cameraManagementRepositoryProvider.get());
    injectSettingsFactory(instance, settingsFactoryProvider.get());
  }

  public static void injectAnalyticsSender(SharedLinkFragment instance,
      IAnalyticsSender analyticsSender) {
    instance.analyticsSender = analyticsSender;
  }

  public static void injectCameraManagementRepository(SharedLinkFragment instance,
      ICameraManagementRepository cameraManagementRepository) {
    instance.cameraManagementRepository = cameraManagementRepository;
  }

  /**
   * Plain assignment with no null check. It can be called before or after injectMembers, and the
   * later write wins.
   */
  public static void injectSettingsFactory(SharedLinkFragment instance,
      ISettingsFactory settingsFactory) {
    instance.settingsFactory = settingsFactory;
  }
}
