/*
 * Fills the nagibStreamInteractor field of a LocalCameraPlayerContainerFragment. injectMembers
 * takes one interactor from the provider and passes it to the static injectNagibStreamInteractor,
 * which assigns the field directly. create wraps a provider in a new injector.
 */
package io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer;

import dagger.MembersInjector;

import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor;

import javax.inject.Provider;

public final class LocalCameraPlayerContainerFragment_MembersInjector implements MembersInjector<LocalCameraPlayerContainerFragment> {
  private final Provider<INagibStreamInteractor> nagibStreamInteractorProvider;

  public LocalCameraPlayerContainerFragment_MembersInjector(
      Provider<INagibStreamInteractor> nagibStreamInteractorProvider) {
    this.nagibStreamInteractorProvider = nagibStreamInteractorProvider;
  }

  public static MembersInjector<LocalCameraPlayerContainerFragment> create(
      Provider<INagibStreamInteractor> nagibStreamInteractorProvider) {
    return new LocalCameraPlayerContainerFragment_MembersInjector(nagibStreamInteractorProvider);
  }

  @Override
  public void injectMembers(LocalCameraPlayerContainerFragment instance) {
    // The provider is asked again on each injectMembers call, so whether repeated injections share
    // one interactor depends on the provider.
    injectNagibStreamInteractor(instance, nagibStreamInteractorProvider.get());
  }

  public static void injectNagibStreamInteractor(LocalCameraPlayerContainerFragment instance,
      INagibStreamInteractor nagibStreamInteractor) {
    // A plain field write that replaces any earlier value; the field must be reachable from this
    // package.
    instance.nagibStreamInteractor = nagibStreamInteractor;
  }
}
