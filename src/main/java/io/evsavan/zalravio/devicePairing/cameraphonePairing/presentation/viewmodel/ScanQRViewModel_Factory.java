/*
 * Builds ScanQRViewModel instances for Dagger. get() asks the stored provider for an
 * INagibStreamInteractor and forwards it to newInstance, which calls the view model's constructor.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor;

import javax.inject.Provider;

public final class ScanQRViewModel_Factory implements Factory<ScanQRViewModel> {
  private final Provider<INagibStreamInteractor> nagibStreamInteractorProvider;

  public ScanQRViewModel_Factory(Provider<INagibStreamInteractor> nagibStreamInteractorProvider) {
    this.nagibStreamInteractorProvider = nagibStreamInteractorProvider;
  }

  @Override
  public ScanQRViewModel get() {
    // Each call returns a new view model.
    return newInstance(nagibStreamInteractorProvider.get());
  }

  /**
   * create only wraps the provider; nothing is resolved until get() runs.
   */
  public static ScanQRViewModel_Factory create(
      Provider<INagibStreamInteractor> nagibStreamInteractorProvider) {
    return new ScanQRViewModel_Factory(nagibStreamInteractorProvider);
  }

  public static ScanQRViewModel newInstance(INagibStreamInteractor nagibStreamInteractor) {
    return new ScanQRViewModel(nagibStreamInteractor);
  }
}
