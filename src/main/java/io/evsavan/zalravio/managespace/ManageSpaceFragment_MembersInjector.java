/*
 * Fills the nagibStreamInteractor and analyticsSender fields of a ManageSpaceFragment from two
 * providers. injectMembers resolves both providers and delegates to two static setters, which can
 * also be called directly with ready values.
 */
package io.evsavan.zalravio.managespace;

import dagger.MembersInjector;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor;

import javax.inject.Provider;

public final class ManageSpaceFragment_MembersInjector implements MembersInjector<ManageSpaceFragment> {
  private final Provider<INagibStreamInteractor> nagibStreamInteractorProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  public ManageSpaceFragment_MembersInjector(
      Provider<INagibStreamInteractor> nagibStreamInteractorProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    this.nagibStreamInteractorProvider = nagibStreamInteractorProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  public static MembersInjector<ManageSpaceFragment> create(
      Provider<INagibStreamInteractor> nagibStreamInteractorProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider) {
    return new ManageSpaceFragment_MembersInjector(nagibStreamInteractorProvider, analyticsSenderProvider);
  }

  /**
   * Resolves each provider again on every call, then sets nagibStreamInteractor before
   * analyticsSender. Any earlier values in those fields are overwritten.
   */
  @Override
  public void injectMembers(ManageSpaceFragment instance) {
    injectNagibStreamInteractor(instance, nagibStreamInteractorProvider.get());
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
  }

  /**
   * Writes the field directly, so nagibStreamInteractor must stay visible to this package. Its
   * value is not checked for null.
   */
  public static void injectNagibStreamInteractor(ManageSpaceFragment instance,
      INagibStreamInteractor nagibStreamInteractor) {
    instance.nagibStreamInteractor = nagibStreamInteractor;
  }

  /**
   * Writes analyticsSender directly in the same way, with the same rule that the field must stay
   * visible to this package.
   */
  public static void injectAnalyticsSender(ManageSpaceFragment instance,
      IAnalyticsSender analyticsSender) {
    instance.analyticsSender = analyticsSender;
  }
}
