/*
 * Adapts CameraphoneConnectionViewModel_Factory to the view model's own Factory interface. A
 * caller passes a scanned QR code and gets a view model whose controller is already supplied. Both
 * static methods wrap one new adapter in an InstanceFactory. The provider they return therefore
 * hands back that same adapter each time.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.InstanceFactory;

import io.evsavan.cameraphone.data.models.CameraRegistrationQR;

import javax.inject.Provider;

public final class CameraphoneConnectionViewModel_Factory_Impl implements CameraphoneConnectionViewModel.Factory {
  private final CameraphoneConnectionViewModel_Factory delegateFactory;

  CameraphoneConnectionViewModel_Factory_Impl(CameraphoneConnectionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Forwards the QR code unchanged; the delegate reads the controller provider on every call.
   */
  @Override
  public CameraphoneConnectionViewModel create(CameraRegistrationQR qrCode) {
    return delegateFactory.get(qrCode);
  }

  /**
   * Returns the javax.inject Provider type, while createFactoryProvider below returns the same
   * kind of wrapper typed as Dagger's Provider.
   */
  public static Provider<CameraphoneConnectionViewModel.Factory> create(
      CameraphoneConnectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CameraphoneConnectionViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CameraphoneConnectionViewModel.Factory> createFactoryProvider(
      CameraphoneConnectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CameraphoneConnectionViewModel_Factory_Impl(delegateFactory));
  }
}
