/*
 * This Dagger module binds each access-management interface to its implementation class, so
 * injecting an interface yields the matching Impl. Only the camera-users and invites data source
 * bindings are scoped here. The facade, repository, users source and use cases get whatever scope
 * their own classes declare.
 */
package io.evsavan.zalravio.accessManagement.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.accessManagement.data.repository.InvitesRepositoryImpl
import io.evsavan.zalravio.accessManagement.data.source.CameraUsersDataSource
import io.evsavan.zalravio.accessManagement.data.source.CameraUsersDataSourceImpl
import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSource
import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSourceImpl
import io.evsavan.zalravio.accessManagement.data.source.UsersDataSource
import io.evsavan.zalravio.accessManagement.data.source.UsersDataSourceImpl
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacadeImpl
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import io.evsavan.zalravio.accessManagement.domain.usecase.CreateInviteUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.CreateInviteUseCaseImpl
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchCameraUserAccessUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchCameraUserAccessUseCaseImpl
import javax.inject.Singleton

@Module
abstract class AccessManagementModule {
    @Binds
    abstract fun bindAccessManagementFacade(
        accessManagementFacade: AccessManagementFacadeImpl
    ): AccessManagementFacade

    @Binds
    @Singleton
    abstract fun bindCameraUsersDataSource(
        cameraUsersDataSource: CameraUsersDataSourceImpl
    ): CameraUsersDataSource

    @Binds
    abstract fun bindInvitesRepo(
        invitesRepositoryImpl: InvitesRepositoryImpl,
    ): InvitesRepository

    @Binds
    @Singleton
    abstract fun bindInvitesDataSource(
        invitesDataSourceImpl: InvitesDataSourceImpl
    ): InvitesDataSource

    @Binds
    abstract fun bindUsersDataSource(
        usersDataSourceImpl: UsersDataSourceImpl
    ): UsersDataSource

    @Binds
    abstract fun bindFetchCameraUserAccessUseCase(
        useCase: FetchCameraUserAccessUseCaseImpl
    ): FetchCameraUserAccessUseCase

    @Binds
    abstract fun bindCreateInviteUseCase(
        useCase: CreateInviteUseCaseImpl
    ): CreateInviteUseCase
}
