/*
 * Supplies an IntroActivity with its view-model factory. injectMembers takes one factory from the
 * held provider on each call and passes it to the static injectViewModelFactory, which writes it
 * straight into the activity's viewModelFactory field. The field must therefore be visible from
 * this package and not private.
 */
package io.evsavan.videos.presentation.features.bottomfragments.lottietips;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public IntroActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IntroActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    // A new get() runs for every injection, so whether two activities share one factory depends on
    // how the provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(IntroActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
