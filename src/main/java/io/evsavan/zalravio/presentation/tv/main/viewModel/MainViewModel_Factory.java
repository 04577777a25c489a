/*
 * Builds MainViewModel instances for Dagger from two providers, one for the main screen type
 * repository and one for the camera lookup use case. create wraps both providers, and get resolves
 * each once per call and passes the results to newInstance, which calls the constructor.
 */
package io.evsavan.zalravio.presentation.tv.main.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.useCase.camera.GetCameraUseCase;
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider;

  private final Provider<GetCameraUseCase> getCameraUseCaseProvider;

  private MainViewModel_Factory(Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider,
      Provider<GetCameraUseCase> getCameraUseCaseProvider) {
    this.mainScreenTypeRepositoryProvider = mainScreenTypeRepositoryProvider;
    this.getCameraUseCaseProvider = getCameraUseCaseProvider;
  }

  @Override
  public MainViewModel get() {
    // The repository is fetched before the use case, matching the constructor's parameter order.
    // Each call returns a new view model.
    return newInstance(mainScreenTypeRepositoryProvider.get(), getCameraUseCaseProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider,
      Provider<GetCameraUseCase> getCameraUseCaseProvider) {
    return new MainViewModel_Factory(mainScreenTypeRepositoryProvider, getCameraUseCaseProvider);
  }

  /**
   * Takes resolved instances, so it bypasses the providers entirely.
   */
  public static MainViewModel newInstance(
      MainScreenTypeRepository mainScreenTypeRepository, GetCameraUseCase getCameraUseCase) {
    return new MainViewModel(mainScreenTypeRepository, getCameraUseCase);
  }
}
