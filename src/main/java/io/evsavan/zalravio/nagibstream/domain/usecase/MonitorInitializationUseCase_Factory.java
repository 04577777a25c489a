/*
 * Builds MonitorInitializationUseCase objects from six held providers: IAuthInteractor,
 * IWsRepository, camera management, ISharedPrefWrapper, customers and camera registration. get()
 * resolves every provider in constructor order and passes the values to newInstance, which calls
 * the use case constructor. create() is a static alias for the public constructor. Nothing is
 * cached here, so each get() yields a fresh use case.
 */
package io.evsavan.zalravio.nagibstream.domain.usecase;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.repository.CustomersRepository;
import io.evsavan.zalravio.application.IWsRepository;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraRegistrationRepository;
import io.evsavan.zalravio.start.domain.IAuthInteractor;

import javax.inject.Provider;

public final class MonitorInitializationUseCase_Factory implements Factory<MonitorInitializationUseCase> {
  private final Provider<IAuthInteractor> authInteractorProvider;

  private final Provider<IWsRepository> wsRepositoryProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<CustomersRepository> customersRepositoryProvider;

  private final Provider<ICameraRegistrationRepository> cameraRegistrationRepositoryProvider;

  /**
   * Stores the six providers without calling them, so no dependency is built until get() runs. The
   * parameter order mirrors create() and newInstance.
   */
  public MonitorInitializationUseCase_Factory(Provider<IAuthInteractor> authInteractorProvider,
      Provider<IWsRepository> wsRepositoryProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<CustomersRepository> customersRepositoryProvider,
      Provider<ICameraRegistrationRepository> cameraRegistrationRepositoryProvider) {
    this.authInteractorProvider = authInteractorProvider;
    this.wsRepositoryProvider = wsRepositoryProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.customersRepositoryProvider = customersRepositoryProvider;
    this.cameraRegistrationRepositoryProvider = cameraRegistrationRepositoryProvider;
  }

  @Override
  public MonitorInitializationUseCase get() {
    // Provider order matches the constructor parameters: authInteractor, wsRepository,
    // cameraManagementRepository, sharedPrefs, customersRepository, cameraRegistrationRepository.
    // Each get() may build a new value or reuse one, depending on that provider's scope.
    return newInstance(authInteractorProvider.get(), wsRepositoryProvider.get(), cameraManagementRepositoryProvider.get(), sharedPrefsProvider.get(), customersRepositoryProvider.get(), cameraRegistrationRepositoryProvider.get());
  }

  public static MonitorInitializationUseCase_Factory create(
      Provider<IAuthInteractor> authInteractorProvider,
      Provider<IWsRepository> wsRepositoryProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<CustomersRepository> customersRepositoryProvider,
      Provider<ICameraRegistrationRepository> cameraRegistrationRepositoryProvider) {
    return new MonitorInitializationUseCase_Factory(authInteractorProvider, wsRepositoryProvider, cameraManagementRepositoryProvider, sharedPrefsProvider, customersRepositoryProvider, cameraRegistrationRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold all six dependencies. A change to the
   * use case's constructor must be reflected here, in get(), in create() and in the fields.
   */
  public static MonitorInitializationUseCase newInstance(IAuthInteractor authInteractor,
      IWsRepository wsRepository, ICameraManagementRepository cameraManagementRepository,
      ISharedPrefWrapper sharedPrefs, CustomersRepository customersRepository,
      ICameraRegistrationRepository cameraRegistrationRepository) {
    return new MonitorInitializationUseCase(authInteractor, wsRepository, cameraManagementRepository, sharedPrefs, customersRepository, cameraRegistrationRepository);
  }
}
