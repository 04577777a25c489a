/*
 * Supplies ProfileViewModel instances to Dagger. The five dependency Providers are held from
 * construction, and each get() call resolves them and passes the results to newInstance, which
 * calls the ViewModel constructor. create gives the same wiring through a static call, and
 * newInstance lets callers that already hold the five dependencies build the ViewModel without
 * Providers.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile.presentation;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.provider.ProfileProvider;
import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor;
import io.evsavan.zalravio.paywall.presentation.view.OpenUrlHelper;
import io.evsavan.zalravio.support.view.ITelegramController;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Providers are kept unresolved, so the dependencies are fetched only when a ViewModel is
   * requested, not when the factory is built.
   */
  private final Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider;

  private final Provider<ProfileProvider> profileProvider;

  private final Provider<OpenUrlHelper> openUrlHelperProvider;

  private final Provider<IResourceManager> resourceManagerProvider;

  private final Provider<ITelegramController> telegramControllerProvider;

  public ProfileViewModel_Factory(Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<OpenUrlHelper> openUrlHelperProvider,
      Provider<IResourceManager> resourceManagerProvider,
      Provider<ITelegramController> telegramControllerProvider) {
    // No null checks are done here; a null Provider fails with a NullPointerException only when
    // get() dereferences it.
    this.mainScreenTypeInteractorProvider = mainScreenTypeInteractorProvider;
    this.profileProvider = profileProvider;
    this.openUrlHelperProvider = openUrlHelperProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.telegramControllerProvider = telegramControllerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Each call builds a new ProfileViewModel, querying the Providers left to right in constructor
    // argument order; whether the dependencies are shared across calls depends on how each
    // Provider is bound.
    return newInstance(mainScreenTypeInteractorProvider.get(), profileProvider.get(), openUrlHelperProvider.get(), resourceManagerProvider.get(), telegramControllerProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<ProfileProvider> profileProvider, Provider<OpenUrlHelper> openUrlHelperProvider,
      Provider<IResourceManager> resourceManagerProvider,
      Provider<ITelegramController> telegramControllerProvider) {
    return new ProfileViewModel_Factory(mainScreenTypeInteractorProvider, profileProvider, openUrlHelperProvider, resourceManagerProvider, telegramControllerProvider);
  }

  public static ProfileViewModel newInstance(
      IMainScreenTypeInteractor mainScreenTypeInteractor, ProfileProvider profileProvider,
      OpenUrlHelper openUrlHelper, IResourceManager resourceManager,
      ITelegramController telegramController) {
    return new ProfileViewModel(mainScreenTypeInteractor, profileProvider, openUrlHelper, resourceManager, telegramController);
  }
}
