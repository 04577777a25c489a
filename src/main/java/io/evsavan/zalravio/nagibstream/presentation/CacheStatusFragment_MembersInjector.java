/*
 * Fills two fields of a CacheStatusFragment, analyticsSender and cameraManagementRepository, from
 * stored providers. injectMembers asks each provider for a value and passes it to a matching
 * static setter that writes the field directly. The setters can also be called alone with ready
 * values. Because the setters assign the fields without accessors, those fields must stay visible
 * within this package.
 */
package io.evsavan.zalravio.nagibstream.presentation;

import dagger.MembersInjector;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CacheStatusFragment_MembersInjector implements MembersInjector<CacheStatusFragment> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public CacheStatusFragment_MembersInjector(
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  public static MembersInjector<CacheStatusFragment> create(
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new CacheStatusFragment_MembersInjector(analyticsSenderProvider, cameraManagementRepositoryProvider);
  }

  @Override
  public void injectMembers(CacheStatusFragment instance) {
    // The analytics sender is set before the repository. Each provider is asked once per
    // injectMembers call.
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
    injectCameraManagementRepository(instance, cameraManagementRepositoryProvider.get());
  }

  public static void injectAnalyticsSender(CacheStatusFragment instance,
      IAnalyticsSender analyticsSender) {
    instance.analyticsSender = analyticsSender;
  }

  public static void injectCameraManagementRepository(CacheStatusFragment instance,
      ICameraManagementRepository cameraManagementRepository) {
    instance.cameraManagementRepository = cameraManagementRepository;
  }
}
