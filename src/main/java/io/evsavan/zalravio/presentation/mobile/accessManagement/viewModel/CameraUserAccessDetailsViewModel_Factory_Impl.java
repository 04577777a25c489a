package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class CameraUserAccessDetailsViewModel_Factory_Impl implements CameraUserAccessDetailsViewModel.Factory {
  private final CameraUserAccessDetailsViewModel_Factory delegateFactory;

  CameraUserAccessDetailsViewModel_Factory_Impl(CameraUserAccessDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CameraUserAccessDetailsViewModel create(String cameraId, String userId) {
    return delegateFactory.get(cameraId, userId);
  }

  public static Provider<CameraUserAccessDetailsViewModel.Factory> create(CameraUserAccessDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CameraUserAccessDetailsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CameraUserAccessDetailsViewModel.Factory> createFactoryProvider(
      CameraUserAccessDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CameraUserAccessDetailsViewModel_Factory_Impl(delegateFactory));
  }
}
