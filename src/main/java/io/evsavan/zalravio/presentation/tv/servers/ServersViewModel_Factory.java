/*
 * Builds ServersViewModel instances from three providers: shared preferences, the sign-out use
 * case and the build config. The create method stores the providers. Each get call resolves all
 * three and hands the results to newInstance, which calls the constructor with the arguments in
 * that same order.
 */
package io.evsavan.zalravio.presentation.tv.servers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

public final class ServersViewModel_Factory implements Factory<ServersViewModel> {
  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<SignOutUseCase> signOutUseCaseProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private ServersViewModel_Factory(Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<SignOutUseCase> signOutUseCaseProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.signOutUseCaseProvider = signOutUseCaseProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public ServersViewModel get() {
    // Every get resolves all three providers anew and returns a new ServersViewModel, so the view
    // model is never cached here.
    return newInstance(sharedPrefWrapperProvider.get(), signOutUseCaseProvider.get(), buildConfigWrapperProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way code outside the class can
   * obtain a factory.
   */
  public static ServersViewModel_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<SignOutUseCase> signOutUseCaseProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new ServersViewModel_Factory(sharedPrefWrapperProvider, signOutUseCaseProvider, buildConfigWrapperProvider);
  }

  /**
   * Argument order must match the ServersViewModel constructor (prefs, sign-out, build config),
   * because the values are passed straight through.
   */
  public static ServersViewModel newInstance(ISharedPrefWrapper sharedPrefWrapper,
      SignOutUseCase signOutUseCase, BuildConfigWrapper buildConfigWrapper) {
    return new ServersViewModel(sharedPrefWrapper, signOutUseCase, buildConfigWrapper);
  }
}
