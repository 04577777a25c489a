/*
 * Builds a LaunchDatesLogger from four dependencies: Preferences, an AccountHolder, a
 * GetCountOfLaunchingApplication and a CountOfLaunchingApp, each taken from its own provider.
 * get() resolves all four and hands them, in that order, to the module's provideLaunchDatesLogger
 * through the static helper, which rejects a null result. Construction only stores the five
 * references, so none of the dependencies is created until get() runs. Every get() resolves all
 * four again.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.domain.usecases.CountOfLaunchingApp;
import io.evsavan.videos.domain.usecases.GetCountOfLaunchingApplication;
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger;

import javax.inject.Provider;

public final class UseCasesModule_ProvideLaunchDatesLoggerFactory implements Factory<LaunchDatesLogger> {
  /**
   * This is the module instance whose provideLaunchDatesLogger builds the logger, and it is reused
   * for every call.
   */
  private final UseCasesModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AccountHolder> accountHolderProvider;

  /**
   * The use case objects are passed straight through to the module, and this factory calls nothing
   * on them.
   */
  private final Provider<GetCountOfLaunchingApplication> getCountOfLaunchingApplicationProvider;

  private final Provider<CountOfLaunchingApp> countOfLaunchingAppProvider;

  public UseCasesModule_ProvideLaunchDatesLoggerFactory(UseCasesModule module, Provider<Preferences> preferencesProvider, Provider<AccountHolder> accountHolderProvider, Provider<GetCountOfLaunchingApplication> getCountOfLaunchingApplicationProvider, Provider<CountOfLaunchingApp> countOfLaunchingAppProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.accountHolderProvider = accountHolderProvider;
    this.getCountOfLaunchingApplicationProvider = getCountOfLaunchingApplicationProvider;
    this.countOfLaunchingAppProvider = countOfLaunchingAppProvider;
  }

  @Override
  public LaunchDatesLogger get() {
    // Java evaluates these four provider calls left to right. If one of them throws, the later
    // providers are not asked and the module method is not invoked.
    return provideLaunchDatesLogger(module, preferencesProvider.get(), accountHolderProvider.get(), getCountOfLaunchingApplicationProvider.get(), countOfLaunchingAppProvider.get());
  }

  public static UseCasesModule_ProvideLaunchDatesLoggerFactory create(UseCasesModule module, Provider<Preferences> preferencesProvider, Provider<AccountHolder> accountHolderProvider, Provider<GetCountOfLaunchingApplication> getCountOfLaunchingApplicationProvider, Provider<CountOfLaunchingApp> countOfLaunchingAppProvider) {
    // Each argument must line up with the constructor parameter of the same type and position, or
    // the wrong provider ends up in a field of a compatible type.
    return new UseCasesModule_ProvideLaunchDatesLoggerFactory(module, preferencesProvider, accountHolderProvider, getCountOfLaunchingApplicationProvider, countOfLaunchingAppProvider);
  }

  public static LaunchDatesLogger provideLaunchDatesLogger(UseCasesModule instance, Preferences preferences, AccountHolder accountHolder, GetCountOfLaunchingApplication getCountOfLaunchingApplication, CountOfLaunchingApp countOfLaunchingApp) {
    // All four values go to the module in the order its method declares them, and a null logger
    // throws here.
    return Preconditions.checkNotNull(instance.provideLaunchDatesLogger(preferences, accountHolder, getCountOfLaunchingApplication, countOfLaunchingApp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
