package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.InstanceFactory;
import java.util.List;
import javax.inject.Provider;

public final class InvitationCamerasListViewModel_Factory_Impl implements InvitationCamerasListViewModel.Factory {
  private final InvitationCamerasListViewModel_Factory delegateFactory;

  InvitationCamerasListViewModel_Factory_Impl(InvitationCamerasListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public InvitationCamerasListViewModel create(List<String> availableCameraIds) {
    return delegateFactory.get(availableCameraIds);
  }

  public static Provider<InvitationCamerasListViewModel.Factory> create(InvitationCamerasListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InvitationCamerasListViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<InvitationCamerasListViewModel.Factory> createFactoryProvider(
      InvitationCamerasListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InvitationCamerasListViewModel_Factory_Impl(delegateFactory));
  }
}
