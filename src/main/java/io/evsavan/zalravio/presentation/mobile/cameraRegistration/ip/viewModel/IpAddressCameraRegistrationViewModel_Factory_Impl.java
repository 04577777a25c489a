/*
 * Adapts IpAddressCameraRegistrationViewModel_Factory to the view model's own Factory interface,
 * so a caller passes a service URL and a preview to create and gets a new view model. The two
 * static methods each wrap one adapter in an InstanceFactory that returns that same adapter every
 * time. One types it as a javax.inject Provider and the other as a dagger.internal Provider.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel;

import android.graphics.Bitmap;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class IpAddressCameraRegistrationViewModel_Factory_Impl implements IpAddressCameraRegistrationViewModel.Factory {
  private final IpAddressCameraRegistrationViewModel_Factory delegateFactory;

  IpAddressCameraRegistrationViewModel_Factory_Impl(
      IpAddressCameraRegistrationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IpAddressCameraRegistrationViewModel create(String serviceUrl, Bitmap preview) {
    // Passes the runtime arguments straight to the delegate, which adds the injected dependencies
    // before building the view model.
    return delegateFactory.get(serviceUrl, preview);
  }

  public static Provider<IpAddressCameraRegistrationViewModel.Factory> create(
      IpAddressCameraRegistrationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new IpAddressCameraRegistrationViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<IpAddressCameraRegistrationViewModel.Factory> createFactoryProvider(
      IpAddressCameraRegistrationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new IpAddressCameraRegistrationViewModel_Factory_Impl(delegateFactory));
  }
}
