package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class UserAccessDetailsViewModel_Factory_Impl implements UserAccessDetailsViewModel.Factory {
  private final UserAccessDetailsViewModel_Factory delegateFactory;

  UserAccessDetailsViewModel_Factory_Impl(UserAccessDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UserAccessDetailsViewModel create(String userId) {
    return delegateFactory.get(userId);
  }

  public static Provider<UserAccessDetailsViewModel.Factory> create(UserAccessDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new UserAccessDetailsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UserAccessDetailsViewModel.Factory> createFactoryProvider(
      UserAccessDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new UserAccessDetailsViewModel_Factory_Impl(delegateFactory));
  }
}
