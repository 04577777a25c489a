/*
 * Adapts InvitationCamerasSelectionViewModel_Factory to the
 * InvitationCamerasSelectionViewModel.Factory interface. create(List) forwards the camera ids to
 * the delegate's get. The two static methods wrap one adapter in an InstanceFactory so Dagger can
 * hand it out as a provider.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.InstanceFactory;

import java.util.List;

import javax.inject.Provider;

public final class InvitationCamerasSelectionViewModel_Factory_Impl implements InvitationCamerasSelectionViewModel.Factory {
  private final InvitationCamerasSelectionViewModel_Factory delegateFactory;

  InvitationCamerasSelectionViewModel_Factory_Impl(
      InvitationCamerasSelectionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public InvitationCamerasSelectionViewModel create(List<String> availableCameraIds) {
    return delegateFactory.get(availableCameraIds);
  }

  public static Provider<InvitationCamerasSelectionViewModel.Factory> create(
      InvitationCamerasSelectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InvitationCamerasSelectionViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Builds the same kind of adapter as create, but returns it as a dagger.internal.Provider rather
   * than a javax.inject.Provider.
   */
  public static dagger.internal.Provider<InvitationCamerasSelectionViewModel.Factory> createFactoryProvider(
      InvitationCamerasSelectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InvitationCamerasSelectionViewModel_Factory_Impl(delegateFactory));
  }
}
