package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.InstanceFactory;
import java.util.List;
import javax.inject.Provider;

public final class InvitationLinkCreationViewModel_Factory_Impl implements InvitationLinkCreationViewModel.Factory {
  private final InvitationLinkCreationViewModel_Factory delegateFactory;

  InvitationLinkCreationViewModel_Factory_Impl(InvitationLinkCreationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public InvitationLinkCreationViewModel create(List<String> cameraIds) {
    return delegateFactory.get(cameraIds);
  }

  public static Provider<InvitationLinkCreationViewModel.Factory> create(InvitationLinkCreationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InvitationLinkCreationViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<InvitationLinkCreationViewModel.Factory> createFactoryProvider(
      InvitationLinkCreationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InvitationLinkCreationViewModel_Factory_Impl(delegateFactory));
  }
}
