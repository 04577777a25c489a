/*
 * Builds FeedbackViewModel from four dependencies: a feedback repository, a shared-preferences
 * wrapper, a profile provider and a device repository. create wraps a Provider for each. Every get
 * resolves all four and passes them in order to newInstance, which calls the FeedbackViewModel
 * constructor. newInstance can also be called directly when the instances are already available.
 */
package io.evsavan.zalravio.presentation.mobile.settings.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.provider.ProfileProvider;
import io.evsavan.zalravio.application.domain.repository.FeedbackRepository;
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  /**
   * Holds the Provider<ProfileProvider>, and its get supplies the third constructor argument.
   */
  private final Provider<ProfileProvider> profileProvider;

  private final Provider<IDeviceRepository> deviceRepositoryProvider;

  private FeedbackViewModel_Factory(Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<IDeviceRepository> deviceRepositoryProvider) {
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.profileProvider = profileProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // The providers are resolved again on each call, so the provider, not this factory, decides
    // the scoping of each dependency.
    return newInstance(feedbackRepositoryProvider.get(), sharedPrefWrapperProvider.get(), profileProvider.get(), deviceRepositoryProvider.get());
  }

  public static FeedbackViewModel_Factory create(
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<IDeviceRepository> deviceRepositoryProvider) {
    return new FeedbackViewModel_Factory(feedbackRepositoryProvider, sharedPrefWrapperProvider, profileProvider, deviceRepositoryProvider);
  }

  /**
   * The parameter order mirrors the FeedbackViewModel constructor, so a change there must be
   * matched here and in get.
   */
  public static FeedbackViewModel newInstance(FeedbackRepository feedbackRepository,
      ISharedPrefWrapper sharedPrefWrapper, ProfileProvider profileProvider,
      IDeviceRepository deviceRepository) {
    return new FeedbackViewModel(feedbackRepository, sharedPrefWrapper, profileProvider, deviceRepository);
  }
}
