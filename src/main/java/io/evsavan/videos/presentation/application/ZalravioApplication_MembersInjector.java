/*
 * Assigns the four dependencies of ZalravioApplication from Providers. The constructor, or create,
 * stores one Provider per field, and injectMembers asks each Provider for a value and writes it
 * through the matching static inject method. The static methods also let a caller set a single
 * field directly. The target fields are package-private, which is why this class lives in the same
 * package.
 */
package io.evsavan.videos.presentation.application;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger;

import javax.inject.Provider;

public final class ZalravioApplication_MembersInjector implements MembersInjector<ZalravioApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AccountHolder> accountHolderProvider;

  private final Provider<SetUpAmplitudeUseCase> setUpAmplitudeUseCaseProvider;

  private final Provider<LaunchDatesLogger> launchDatesLoggerProvider;

  public ZalravioApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AccountHolder> accountHolderProvider,
      Provider<SetUpAmplitudeUseCase> setUpAmplitudeUseCaseProvider,
      Provider<LaunchDatesLogger> launchDatesLoggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.accountHolderProvider = accountHolderProvider;
    this.setUpAmplitudeUseCaseProvider = setUpAmplitudeUseCaseProvider;
    this.launchDatesLoggerProvider = launchDatesLoggerProvider;
  }

  public static MembersInjector<ZalravioApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AccountHolder> accountHolderProvider,
      Provider<SetUpAmplitudeUseCase> setUpAmplitudeUseCaseProvider,
      Provider<LaunchDatesLogger> launchDatesLoggerProvider) {
    // Static factory equal to calling the constructor; it stores the Providers without calling any
    // of them.
    return new ZalravioApplication_MembersInjector(androidInjectorProvider, accountHolderProvider, setUpAmplitudeUseCaseProvider, launchDatesLoggerProvider);
  }

  /**
   * Fields are set in a fixed order: androidInjector, accountHolder, setUpAmplitudeUseCase,
   * launchDatesLogger. Each Provider.get runs once per call, so whether the same object is reused
   * depends on how that Provider is bound.
   */
  @Override
  public void injectMembers(ZalravioApplication instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAccountHolder(instance, accountHolderProvider.get());
    injectSetUpAmplitudeUseCase(instance, setUpAmplitudeUseCaseProvider.get());
    injectLaunchDatesLogger(instance, launchDatesLoggerProvider.get());
  }

  public static void injectAndroidInjector(ZalravioApplication instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Writes straight to the field with no null check, so a null from the provider is stored as
    // is.
    instance.androidInjector = androidInjector;
  }

  public static void injectAccountHolder(ZalravioApplication instance, AccountHolder accountHolder) {
    instance.accountHolder = accountHolder;
  }

  public static void injectSetUpAmplitudeUseCase(ZalravioApplication instance,
      SetUpAmplitudeUseCase setUpAmplitudeUseCase) {
    instance.setUpAmplitudeUseCase = setUpAmplitudeUseCase;
  }

  public static void injectLaunchDatesLogger(ZalravioApplication instance,
      LaunchDatesLogger launchDatesLogger) {
    instance.launchDatesLogger = launchDatesLogger;
  }
}
