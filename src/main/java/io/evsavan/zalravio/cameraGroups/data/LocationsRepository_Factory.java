/*
 * Builds LocationsRepository objects for Dagger from three providers: the local AppDatabase,
 * RestApi and ISharedPrefWrapper. The constructor and create() only store the providers. get()
 * resolves all three and passes them to newInstance, which calls the repository constructor
 * directly and yields a new repository each time.
 */
package io.evsavan.zalravio.cameraGroups.data;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.RestApi;
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class LocationsRepository_Factory implements Factory<LocationsRepository> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<RestApi> restApiProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  /**
   * Keeps the three providers without calling or checking them; a null one surfaces only when
   * get() runs.
   */
  public LocationsRepository_Factory(Provider<AppDatabase> appDatabaseProvider,
      Provider<RestApi> restApiProvider, Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.restApiProvider = restApiProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public LocationsRepository get() {
    // Resolves the providers in the order database, REST API, shared prefs, matching newInstance's
    // parameter order.
    return newInstance(appDatabaseProvider.get(), restApiProvider.get(), sharedPrefsProvider.get());
  }

  public static LocationsRepository_Factory create(Provider<AppDatabase> appDatabaseProvider,
      Provider<RestApi> restApiProvider, Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new LocationsRepository_Factory(appDatabaseProvider, restApiProvider, sharedPrefsProvider);
  }

  /**
   * Builds the repository from concrete dependencies, usable without any providers.
   */
  public static LocationsRepository newInstance(AppDatabase appDatabase, RestApi restApi,
      ISharedPrefWrapper sharedPrefs) {
    return new LocationsRepository(appDatabase, restApi, sharedPrefs);
  }
}
