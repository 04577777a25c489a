/*
 * Sets the viewModelFactory field of a SignInFragment from a provider of
 * ViewModelProvider.Factory. injectMembers takes a value from the provider on each call and passes
 * it to the static injectViewModelFactory. That method can also be called directly when a factory
 * is already at hand.
 */
package io.evsavan.videos.presentation.features.auth.signin;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SignInFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SignInFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SignInFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // The provider is asked on every injection, so whether fragments share one factory depends on
    // how the provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("io.evsavan.videos.presentation.features.auth.signin.SignInFragment.viewModelFactory")
  public static void injectViewModelFactory(SignInFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment, which needs viewModelFactory to be visible from this package rather
    // than private.
    instance.viewModelFactory = viewModelFactory;
  }
}
