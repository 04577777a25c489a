/*
 * Injects the ViewModel factory into a NewEnterOtpFragment through Dagger's MembersInjector
 * contract. create wraps the provider, and injectMembers fetches one factory per call and passes
 * it to the static setter, which writes the fragment's field directly and can also be used on its
 * own.
 */
package io.evsavan.videos.presentation.features.auth.enterotp;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewEnterOtpFragment_MembersInjector implements MembersInjector<NewEnterOtpFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NewEnterOtpFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NewEnterOtpFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NewEnterOtpFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewEnterOtpFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(NewEnterOtpFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
