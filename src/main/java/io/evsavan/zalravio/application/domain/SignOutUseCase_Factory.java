/*
 * Builds SignOutUseCase objects for Dagger by holding seven Providers and resolving them only when
 * get() runs. The constructor and create() just store the providers, so no dependency is looked up
 * while the factory is being wired. get() asks every provider for its value and hands the results
 * to newInstance, which calls the SignOutUseCase constructor directly. newInstance can also be
 * called on its own with ready-made dependencies, skipping the providers entirely.
 */
package io.evsavan.zalravio.application.domain;

import android.content.Context;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.provider.ProfileProvider;
import io.evsavan.zalravio.application.IWsRepository;
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase;
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.push.domain.repository.IPushNotificationRepository;

import javax.inject.Provider;

public final class SignOutUseCase_Factory implements Factory<SignOutUseCase> {
  /**
   * Every provider field is final and is read only inside get(), so a factory keeps the same seven
   * sources for its whole life.
   */
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<ProfileProvider> profileProvider;

  private final Provider<IImageCacheRepository> imageCacheRepositoryProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IWsRepository> wsRepositoryProvider;

  private final Provider<IPushNotificationRepository> pushNotificationRepositoryProvider;

  /**
   * Stores the providers without null checks or calls; a null provider only fails later, with a
   * NullPointerException when get() dereferences it.
   */
  public SignOutUseCase_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<IImageCacheRepository> imageCacheRepositoryProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<Context> contextProvider,
      Provider<IWsRepository> wsRepositoryProvider,
      Provider<IPushNotificationRepository> pushNotificationRepositoryProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.profileProvider = profileProvider;
    this.imageCacheRepositoryProvider = imageCacheRepositoryProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.contextProvider = contextProvider;
    this.wsRepositoryProvider = wsRepositoryProvider;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
  }

  @Override
  public SignOutUseCase get() {
    // Calls each provider's get() once, in constructor-parameter order, then passes the values on
    // positionally. Every call builds a fresh SignOutUseCase; whether its dependencies are shared
    // between calls depends on what those providers return.
    return newInstance(sharedPrefsProvider.get(), profileProvider.get(), imageCacheRepositoryProvider.get(), appDatabaseProvider.get(), contextProvider.get(), wsRepositoryProvider.get(), pushNotificationRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same seven providers in the same
   * order.
   */
  public static SignOutUseCase_Factory create(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<IImageCacheRepository> imageCacheRepositoryProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<Context> contextProvider,
      Provider<IWsRepository> wsRepositoryProvider,
      Provider<IPushNotificationRepository> pushNotificationRepositoryProvider) {
    return new SignOutUseCase_Factory(sharedPrefsProvider, profileProvider, imageCacheRepositoryProvider, appDatabaseProvider, contextProvider, wsRepositoryProvider, pushNotificationRepositoryProvider);
  }

  /**
   * Parameter order must match the SignOutUseCase constructor; all seven types differ, so a
   * reorder is caught at compile time.
   */
  public static SignOutUseCase newInstance(ISharedPrefWrapper sharedPrefs,
      ProfileProvider profileProvider, IImageCacheRepository imageCacheRepository,
      AppDatabase appDatabase, Context context, IWsRepository wsRepository,
      IPushNotificationRepository pushNotificationRepository) {
    return new SignOutUseCase(sharedPrefs, profileProvider, imageCacheRepository, appDatabase, context, wsRepository, pushNotificationRepository);
  }
}
