package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.InstanceFactory;
import java.util.List;
import javax.inject.Provider;

public final class InvitationLinkDetailsViewModel_Factory_Impl implements InvitationLinkDetailsViewModel.Factory {
  private final InvitationLinkDetailsViewModel_Factory delegateFactory;

  InvitationLinkDetailsViewModel_Factory_Impl(InvitationLinkDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public InvitationLinkDetailsViewModel create(String inviteId, List<String> cameraIds) {
    return delegateFactory.get(inviteId, cameraIds);
  }

  public static Provider<InvitationLinkDetailsViewModel.Factory> create(InvitationLinkDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InvitationLinkDetailsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<InvitationLinkDetailsViewModel.Factory> createFactoryProvider(
      InvitationLinkDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InvitationLinkDetailsViewModel_Factory_Impl(delegateFactory));
  }
}
