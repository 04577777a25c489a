/*
 * Builds SignInViewModel objects from four providers: an account service, a Retrofit, a host
 * selection interceptor and Preferences. get() takes one value from each provider and passes them
 * to newInstance, which calls the constructor. create wraps the providers in a new factory.
 * newInstance lets callers skip the providers when they already hold the four values.
 */
package io.evsavan.videos.presentation.features.auth.signin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.AccountService;
import io.evsavan.videos.data.network.HostSelectionInterceptor;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  // Providers are stored instead of values, so each get() fetches its dependencies again at that
  // moment.
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<Retrofit> retrofitBuilderProvider;

  private final Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider;

  private final Provider<Preferences> sharedPreferenceModelProvider;

  public SignInViewModel_Factory(Provider<AccountService> accountServiceProvider,
      Provider<Retrofit> retrofitBuilderProvider,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider,
      Provider<Preferences> sharedPreferenceModelProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
  }

  @Override
  public SignInViewModel get() {
    // Each provider is queried once per call, in constructor order, and every call returns a new
    // SignInViewModel.
    return newInstance(accountServiceProvider.get(), retrofitBuilderProvider.get(), hostSelectionInterceptorProvider.get(), sharedPreferenceModelProvider.get());
  }

  public static SignInViewModel_Factory create(
      Provider<AccountService> accountServiceProvider,
      Provider<Retrofit> retrofitBuilderProvider,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider,
      Provider<Preferences> sharedPreferenceModelProvider) {
    return new SignInViewModel_Factory(accountServiceProvider, retrofitBuilderProvider, hostSelectionInterceptorProvider, sharedPreferenceModelProvider);
  }

  public static SignInViewModel newInstance(AccountService accountService,
      Retrofit retrofitBuilder, HostSelectionInterceptor hostSelectionInterceptor,
      Preferences sharedPreferenceModel) {
    // Argument order must match the SignInViewModel constructor's parameter order.
    return new SignInViewModel(accountService, retrofitBuilder, hostSelectionInterceptor, sharedPreferenceModel);
  }
}
