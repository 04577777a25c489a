package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;

public final class CameraUserAccessDetailsViewModel_Factory {
  private final Provider<AccessManagementFacade> accessManagementFacadeProvider;

  private final Provider<ISharedPrefWrapper> prefWrapperProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private CameraUserAccessDetailsViewModel_Factory(Provider<AccessManagementFacade> accessManagementFacadeProvider, Provider<ISharedPrefWrapper> prefWrapperProvider, Provider<CameraFacade> cameraFacadeProvider) {
    this.accessManagementFacadeProvider = accessManagementFacadeProvider;
    this.prefWrapperProvider = prefWrapperProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
  }

  public CameraUserAccessDetailsViewModel get(String cameraId, String userId) {
    return newInstance(accessManagementFacadeProvider.get(), prefWrapperProvider.get(), cameraFacadeProvider.get(), cameraId, userId);
  }

  public static CameraUserAccessDetailsViewModel_Factory create(Provider<AccessManagementFacade> accessManagementFacadeProvider, Provider<ISharedPrefWrapper> prefWrapperProvider, Provider<CameraFacade> cameraFacadeProvider) {
    return new CameraUserAccessDetailsViewModel_Factory(accessManagementFacadeProvider, prefWrapperProvider, cameraFacadeProvider);
  }

  public static CameraUserAccessDetailsViewModel newInstance(AccessManagementFacade accessManagementFacade, ISharedPrefWrapper prefWrapper, CameraFacade cameraFacade, String cameraId, String userId) {
    return new CameraUserAccessDetailsViewModel(accessManagementFacade, prefWrapper, cameraFacade, cameraId, userId);
  }
}
