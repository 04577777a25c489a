/*
 * Assembles an AccessManagementFacadeImpl for Dagger from thirteen dependencies: ten use cases
 * covering invites and camera user access, plus three data sources for camera users, invites and
 * users. create() captures one provider per dependency. Each get() call resolves all thirteen in a
 * fixed order and passes them to newInstance, which calls the facade constructor in that same
 * order. The factory holds nothing beyond the providers, so one factory can produce any number of
 * facades.
 */
package io.evsavan.zalravio.accessManagement.domain.facade;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.accessManagement.data.source.CameraUsersDataSource;
import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSource;
import io.evsavan.zalravio.accessManagement.data.source.UsersDataSource;
import io.evsavan.zalravio.accessManagement.domain.usecase.CreateInviteUseCase;
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchAllInvitesUseCase;
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchAllUsersUseCase;
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchCameraInvitesUseCase;
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchCameraUserAccessUseCase;
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchCameraUsersUseCase;
import io.evsavan.zalravio.accessManagement.domain.usecase.RevokeAllCamerasUserAccessUseCase;
import io.evsavan.zalravio.accessManagement.domain.usecase.RevokeCameraUserAccessUseCase;
import io.evsavan.zalravio.accessManagement.domain.usecase.RevokeInviteUseCase;
import io.evsavan.zalravio.accessManagement.domain.usecase.SaveCameraUserAccessUseCase;

public final class AccessManagementFacadeImpl_Factory implements Factory<AccessManagementFacadeImpl> {
  /**
   * Holding providers rather than values defers resolving each dependency until get() runs, so
   * creating the factory builds none of them.
   */
  private final Provider<CreateInviteUseCase> createInviteUseCaseProvider;

  private final Provider<FetchCameraInvitesUseCase> fetchCameraInvitesUseCaseProvider;

  private final Provider<FetchAllInvitesUseCase> fetchAllInvitesUseCaseProvider;

  private final Provider<FetchCameraUsersUseCase> fetchCameraUsersUseCaseProvider;

  private final Provider<FetchAllUsersUseCase> fetchAllUsersUseCaseProvider;

  /**
   * The data sources sit between the use case providers in parameter order. That position must
   * match in the constructor, get(), create() and newInstance().
   */
  private final Provider<CameraUsersDataSource> cameraUsersDataSourceProvider;

  private final Provider<InvitesDataSource> invitesDataSourceProvider;

  private final Provider<UsersDataSource> usersDataSourceProvider;

  private final Provider<FetchCameraUserAccessUseCase> fetchCameraUserAccessUseCaseProvider;

  private final Provider<RevokeInviteUseCase> revokeInviteUseCaseProvider;

  private final Provider<SaveCameraUserAccessUseCase> saveCameraUserAccessUseCaseProvider;

  private final Provider<RevokeCameraUserAccessUseCase> revokeCameraUserAccessUseCaseProvider;

  private final Provider<RevokeAllCamerasUserAccessUseCase> revokeAllCamerasUserAccessUseCaseProvider;

  /**
   * Private, so the only way to obtain a factory is create(). Parameter order mirrors create().
   * Because the generic types are all distinct, a swapped pair fails to compile instead of wiring
   * the wrong dependency.
   */
  private AccessManagementFacadeImpl_Factory(Provider<CreateInviteUseCase> createInviteUseCaseProvider,
      Provider<FetchCameraInvitesUseCase> fetchCameraInvitesUseCaseProvider,
      Provider<FetchAllInvitesUseCase> fetchAllInvitesUseCaseProvider,
      Provider<FetchCameraUsersUseCase> fetchCameraUsersUseCaseProvider,
      Provider<FetchAllUsersUseCase> fetchAllUsersUseCaseProvider,
      Provider<CameraUsersDataSource> cameraUsersDataSourceProvider,
      Provider<InvitesDataSource> invitesDataSourceProvider,
      Provider<UsersDataSource> usersDataSourceProvider,
      Provider<FetchCameraUserAccessUseCase> fetchCameraUserAccessUseCaseProvider,
      Provider<RevokeInviteUseCase> revokeInviteUseCaseProvider,
      Provider<SaveCameraUserAccessUseCase> saveCameraUserAccessUseCaseProvider,
      Provider<RevokeCameraUserAccessUseCase> revokeCameraUserAccessUseCaseProvider,
      Provider<RevokeAllCamerasUserAccessUseCase> revokeAllCamerasUserAccessUseCaseProvider) {
    this.createInviteUseCaseProvider = createInviteUseCaseProvider;
    this.fetchCameraInvitesUseCaseProvider = fetchCameraInvitesUseCaseProvider;
    this.fetchAllInvitesUseCaseProvider = fetchAllInvitesUseCaseProvider;
    this.fetchCameraUsersUseCaseProvider = fetchCameraUsersUseCaseProvider;
    this.fetchAllUsersUseCaseProvider = fetchAllUsersUseCaseProvider;
    this.cameraUsersDataSourceProvider = cameraUsersDataSourceProvider;
    this.invitesDataSourceProvider = invitesDataSourceProvider;
    this.usersDataSourceProvider = usersDataSourceProvider;
    this.fetchCameraUserAccessUseCaseProvider = fetchCameraUserAccessUseCaseProvider;
    this.revokeInviteUseCaseProvider = revokeInviteUseCaseProvider;
    this.saveCameraUserAccessUseCaseProvider = saveCameraUserAccessUseCaseProvider;
    this.revokeCameraUserAccessUseCaseProvider = revokeCameraUserAccessUseCaseProvider;
    this.revokeAllCamerasUserAccessUseCaseProvider = revokeAllCamerasUserAccessUseCaseProvider;
  }

  @Override
  public AccessManagementFacadeImpl get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order. If
    // one throws, later providers are not called and no facade is built. Each call makes a fresh
    // facade; whether its dependencies are shared across calls depends on how each provider is
    // bound.
    return newInstance(createInviteUseCaseProvider.get(), fetchCameraInvitesUseCaseProvider.get(), fetchAllInvitesUseCaseProvider.get(), fetchCameraUsersUseCaseProvider.get(), fetchAllUsersUseCaseProvider.get(), cameraUsersDataSourceProvider.get(), invitesDataSourceProvider.get(), usersDataSourceProvider.get(), fetchCameraUserAccessUseCaseProvider.get(), revokeInviteUseCaseProvider.get(), saveCameraUserAccessUseCaseProvider.get(), revokeCameraUserAccessUseCaseProvider.get(), revokeAllCamerasUserAccessUseCaseProvider.get());
  }

  /**
   * Performs no validation. A null provider is stored as is and only surfaces as a
   * NullPointerException when get() calls it.
   */
  public static AccessManagementFacadeImpl_Factory create(
      Provider<CreateInviteUseCase> createInviteUseCaseProvider,
      Provider<FetchCameraInvitesUseCase> fetchCameraInvitesUseCaseProvider,
      Provider<FetchAllInvitesUseCase> fetchAllInvitesUseCaseProvider,
      Provider<FetchCameraUsersUseCase> fetchCameraUsersUseCaseProvider,
      Provider<FetchAllUsersUseCase> fetchAllUsersUseCaseProvider,
      Provider<CameraUsersDataSource> cameraUsersDataSourceProvider,
      Provider<InvitesDataSource> invitesDataSourceProvider,
      Provider<UsersDataSource> usersDataSourceProvider,
      Provider<FetchCameraUserAccessUseCase> fetchCameraUserAccessUseCaseProvider,
      Provider<RevokeInviteUseCase> revokeInviteUseCaseProvider,
      Provider<SaveCameraUserAccessUseCase> saveCameraUserAccessUseCaseProvider,
      Provider<RevokeCameraUserAccessUseCase> revokeCameraUserAccessUseCaseProvider,
      Provider<RevokeAllCamerasUserAccessUseCase> revokeAllCamerasUserAccessUseCaseProvider) {
    return new AccessManagementFacadeImpl_Factory(createInviteUseCaseProvider, fetchCameraInvitesUseCaseProvider, fetchAllInvitesUseCaseProvider, fetchCameraUsersUseCaseProvider, fetchAllUsersUseCaseProvider, cameraUsersDataSourceProvider, invitesDataSourceProvider, usersDataSourceProvider, fetchCameraUserAccessUseCaseProvider, revokeInviteUseCaseProvider, saveCameraUserAccessUseCaseProvider, revokeCameraUserAccessUseCaseProvider, revokeAllCamerasUserAccessUseCaseProvider);
  }

  /**
   * Builds a facade from ready instances and skips the providers, for callers that already hold
   * every dependency. All thirteen parameter types differ, so arguments in the wrong order cause a
   * compile error rather than a silent mix-up.
   */
  public static AccessManagementFacadeImpl newInstance(CreateInviteUseCase createInviteUseCase,
      FetchCameraInvitesUseCase fetchCameraInvitesUseCase,
      FetchAllInvitesUseCase fetchAllInvitesUseCase,
      FetchCameraUsersUseCase fetchCameraUsersUseCase, FetchAllUsersUseCase fetchAllUsersUseCase,
      CameraUsersDataSource cameraUsersDataSource, InvitesDataSource invitesDataSource,
      UsersDataSource usersDataSource, FetchCameraUserAccessUseCase fetchCameraUserAccessUseCase,
      RevokeInviteUseCase revokeInviteUseCase,
      SaveCameraUserAccessUseCase saveCameraUserAccessUseCase,
      RevokeCameraUserAccessUseCase revokeCameraUserAccessUseCase,
      RevokeAllCamerasUserAccessUseCase revokeAllCamerasUserAccessUseCase) {
    // Argument order follows the facade constructor. Adding or removing a facade dependency needs
    // matching edits to the fields, the constructor, get(), create() and this call.
    return new AccessManagementFacadeImpl(createInviteUseCase, fetchCameraInvitesUseCase, fetchAllInvitesUseCase, fetchCameraUsersUseCase, fetchAllUsersUseCase, cameraUsersDataSource, invitesDataSource, usersDataSource, fetchCameraUserAccessUseCase, revokeInviteUseCase, saveCameraUserAccessUseCase, revokeCameraUserAccessUseCase, revokeAllCamerasUserAccessUseCase);
  }
}
