package io.evsavan.videos.presentation.features.auth.serverselection;

import dagger.internal.Factory;

import io.evsavan.videos.domain.usecases.RegisterGuestDeviceUseCase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  private final Provider<RegisterGuestDeviceUseCase> registerGuestDeviceUseCaseProvider;

  public RegistrationViewModel_Factory(
      Provider<RegisterGuestDeviceUseCase> registerGuestDeviceUseCaseProvider) {
    this.registerGuestDeviceUseCaseProvider = registerGuestDeviceUseCaseProvider;
  }

  @Override
  public RegistrationViewModel get() {
    return newInstance(registerGuestDeviceUseCaseProvider.get());
  }

  public static RegistrationViewModel_Factory create(
      Provider<RegisterGuestDeviceUseCase> registerGuestDeviceUseCaseProvider) {
    return new RegistrationViewModel_Factory(registerGuestDeviceUseCaseProvider);
  }

  public static RegistrationViewModel newInstance(
      RegisterGuestDeviceUseCase registerGuestDeviceUseCase) {
    return new RegistrationViewModel(registerGuestDeviceUseCase);
  }
}
