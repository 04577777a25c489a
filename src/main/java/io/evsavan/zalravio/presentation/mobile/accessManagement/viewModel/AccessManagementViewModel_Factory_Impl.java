package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class AccessManagementViewModel_Factory_Impl implements AccessManagementViewModel.Factory {
  private final AccessManagementViewModel_Factory delegateFactory;

  AccessManagementViewModel_Factory_Impl(AccessManagementViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AccessManagementViewModel create(String cameraId) {
    return delegateFactory.get(cameraId);
  }

  public static Provider<AccessManagementViewModel.Factory> create(AccessManagementViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccessManagementViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AccessManagementViewModel.Factory> createFactoryProvider(
      AccessManagementViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccessManagementViewModel_Factory_Impl(delegateFactory));
  }
}
