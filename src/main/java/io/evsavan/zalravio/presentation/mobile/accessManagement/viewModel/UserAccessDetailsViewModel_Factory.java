package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade;

public final class UserAccessDetailsViewModel_Factory {
  private final Provider<AccessManagementFacade> accessManagementFacadeProvider;

  private UserAccessDetailsViewModel_Factory(Provider<AccessManagementFacade> accessManagementFacadeProvider) {
    this.accessManagementFacadeProvider = accessManagementFacadeProvider;
  }

  public UserAccessDetailsViewModel get(String userId) {
    return newInstance(accessManagementFacadeProvider.get(), userId);
  }

  public static UserAccessDetailsViewModel_Factory create(Provider<AccessManagementFacade> accessManagementFacadeProvider) {
    return new UserAccessDetailsViewModel_Factory(accessManagementFacadeProvider);
  }

  public static UserAccessDetailsViewModel newInstance(AccessManagementFacade accessManagementFacade, String userId) {
    return new UserAccessDetailsViewModel(accessManagementFacade, userId);
  }
}
