/*
 * Fills two fields of an already constructed MainActivity: a Glide cache-signature holder and
 * FBottomSheetNavigator. The values come from providers captured by create or by the constructor.
 * injectMembers takes one value from each provider and passes it to the static per-field setters.
 * The activity must exist before injection, so these fields are unset until injectMembers runs.
 */
package io.evsavan.zalravio.start.presentation.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator;
import io.evsavan.zalravio.application.utils.glide.GlideCacheSignaturesHolder;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<GlideCacheSignaturesHolder> cacheSignaturesHolderProvider;

  private final Provider<FBottomSheetNavigator> fBottomSheetNavigatorProvider;

  public MainActivity_MembersInjector(
      Provider<GlideCacheSignaturesHolder> cacheSignaturesHolderProvider,
      Provider<FBottomSheetNavigator> fBottomSheetNavigatorProvider) {
    this.cacheSignaturesHolderProvider = cacheSignaturesHolderProvider;
    this.fBottomSheetNavigatorProvider = fBottomSheetNavigatorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<GlideCacheSignaturesHolder> cacheSignaturesHolderProvider,
      Provider<FBottomSheetNavigator> fBottomSheetNavigatorProvider) {
    return new MainActivity_MembersInjector(cacheSignaturesHolderProvider, fBottomSheetNavigatorProvider);
  }

  /**
   * Pulls a value from each provider on every call and assigns the fields in a fixed order, cache
   * holder first.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectCacheSignaturesHolder(instance, cacheSignaturesHolderProvider.get());
    injectFBottomSheetNavigator(instance, fBottomSheetNavigatorProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so MainActivity must declare it as
   * non-private; this class shares its package.
   */
  public static void injectCacheSignaturesHolder(MainActivity instance,
      GlideCacheSignaturesHolder cacheSignaturesHolder) {
    instance.cacheSignaturesHolder = cacheSignaturesHolder;
  }

  /**
   * Plain field assignment; a later call overwrites any earlier value.
   */
  public static void injectFBottomSheetNavigator(MainActivity instance,
      FBottomSheetNavigator fBottomSheetNavigator) {
    instance.fBottomSheetNavigator = fBottomSheetNavigator;
  }
}
