/*
 * Builds InviteAcceptanceViewModel instances for an invite token that the caller supplies when
 * creating the view model, rather than the injection graph. Four providers cover the injectable
 * dependencies. get(token) resolves them in declaration order, and newInstance then calls the
 * constructor with those four values followed by the token. The class does not implement Factory,
 * because get takes an argument. InviteAcceptanceViewModel_Factory_Impl exposes it through
 * InviteAcceptanceViewModel.Factory.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance;

import dagger.internal.Provider;

import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource;
import io.evsavan.zalravio.cameras.domain.useCase.camera.AddCamerasByTokenUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InviteAcceptanceViewModel_Factory {
  private final Provider<InvitesRepository> invitesRepositoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<AddCamerasByTokenUseCase> addCamerasByTokenUseCaseProvider;

  private final Provider<CameraDataSource> cameraDataSourceProvider;

  private InviteAcceptanceViewModel_Factory(
      Provider<InvitesRepository> invitesRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<AddCamerasByTokenUseCase> addCamerasByTokenUseCaseProvider,
      Provider<CameraDataSource> cameraDataSourceProvider) {
    this.invitesRepositoryProvider = invitesRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.addCamerasByTokenUseCaseProvider = addCamerasByTokenUseCaseProvider;
    this.cameraDataSourceProvider = cameraDataSourceProvider;
  }

  // The token is passed through unchanged, with no check here, so a null or empty token reaches
  // the view model constructor as it is.
  public InviteAcceptanceViewModel get(String inviteToken) {
    return newInstance(invitesRepositoryProvider.get(), resourceManagerProvider.get(), addCamerasByTokenUseCaseProvider.get(), cameraDataSourceProvider.get(), inviteToken);
  }

  public static InviteAcceptanceViewModel_Factory create(
      Provider<InvitesRepository> invitesRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<AddCamerasByTokenUseCase> addCamerasByTokenUseCaseProvider,
      Provider<CameraDataSource> cameraDataSourceProvider) {
    return new InviteAcceptanceViewModel_Factory(invitesRepositoryProvider, resourceManagerProvider, addCamerasByTokenUseCaseProvider, cameraDataSourceProvider);
  }

  // The token is the only String parameter and the other types all differ, so swapping any two
  // arguments fails to compile. Changing the constructor's order requires matching edits here and
  // in get.
  public static InviteAcceptanceViewModel newInstance(InvitesRepository invitesRepository,
      ResourceManager resourceManager, AddCamerasByTokenUseCase addCamerasByTokenUseCase,
      CameraDataSource cameraDataSource, String inviteToken) {
    return new InviteAcceptanceViewModel(invitesRepository, resourceManager, addCamerasByTokenUseCase, cameraDataSource, inviteToken);
  }
}
