/*
 * Fills five dependency fields of a MobileMainActivity from providers held by this injector.
 * create() stores the providers, and injectMembers pulls one value from each and writes it through
 * a matching static inject method. Those static methods can also set a single field directly,
 * which is the only step they perform. Injection must run before the activity uses any of these
 * fields, since nothing here sets them at construction.
 */
package io.evsavan.zalravio.presentation.mobile;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.glide.GlideCacheSignaturesHolder;
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor;

public final class MobileMainActivity_MembersInjector implements MembersInjector<MobileMainActivity> {
  private final Provider<GlideCacheSignaturesHolder> cacheSignaturesHolderProvider;

  private final Provider<FBottomSheetNavigator> fBottomSheetNavigatorProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private final Provider<IDeeplinkInteractor> deeplinkInteractorProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private MobileMainActivity_MembersInjector(
      Provider<GlideCacheSignaturesHolder> cacheSignaturesHolderProvider,
      Provider<FBottomSheetNavigator> fBottomSheetNavigatorProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.cacheSignaturesHolderProvider = cacheSignaturesHolderProvider;
    this.fBottomSheetNavigatorProvider = fBottomSheetNavigatorProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.deeplinkInteractorProvider = deeplinkInteractorProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  /**
   * Fields are filled in a fixed order, querying each provider once per call. If a provider
   * throws, the fields already written stay set and the later ones remain untouched.
   */
  @Override
  public void injectMembers(MobileMainActivity instance) {
    injectCacheSignaturesHolder(instance, cacheSignaturesHolderProvider.get());
    injectFBottomSheetNavigator(instance, fBottomSheetNavigatorProvider.get());
    injectBuildConfigWrapper(instance, buildConfigWrapperProvider.get());
    injectDeeplinkInteractor(instance, deeplinkInteractorProvider.get());
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
  }

  /**
   * Returns a new injector per call. The providers are stored, not resolved, until injectMembers
   * runs.
   */
  public static MembersInjector<MobileMainActivity> create(
      Provider<GlideCacheSignaturesHolder> cacheSignaturesHolderProvider,
      Provider<FBottomSheetNavigator> fBottomSheetNavigatorProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new MobileMainActivity_MembersInjector(cacheSignaturesHolderProvider, fBottomSheetNavigatorProvider, buildConfigWrapperProvider, deeplinkInteractorProvider, analyticsSenderProvider);
  }

  /**
   * Writes the field directly, so it must be visible from this package and not private.
   */
  public static void injectCacheSignaturesHolder(MobileMainActivity instance,
      GlideCacheSignaturesHolder cacheSignaturesHolder) {
    instance.cacheSignaturesHolder = cacheSignaturesHolder;
  }

  public static void injectFBottomSheetNavigator(MobileMainActivity instance,
      FBottomSheetNavigator fBottomSheetNavigator) {
    instance.fBottomSheetNavigator = fBottomSheetNavigator;
  }

  public static void injectBuildConfigWrapper(MobileMainActivity instance,
      BuildConfigWrapper buildConfigWrapper) {
    instance.buildConfigWrapper = buildConfigWrapper;
  }

  public static void injectDeeplinkInteractor(MobileMainActivity instance,
      IDeeplinkInteractor deeplinkInteractor) {
    instance.deeplinkInteractor = deeplinkInteractor;
  }

  /**
   * No null check is made, so a null value is stored as given.
   */
  public static void injectAnalyticsSender(MobileMainActivity instance,
      IAnalyticsSender analyticsSender) {
    instance.analyticsSender = analyticsSender;
  }
}
