/*
 * Adapts customer login, OTP confirmation, profile and account-deletion calls on ZalravioApiClient
 * into cold flows of LoadingState for ICustomersGateway. Each flow emits Loading, then runs its
 * request through toResult().getOrThrow(), maps any response body to a domain model, and emits one
 * Loaded or Failed. Login and confirmation go through unauthorizedCustomersApi, while profile and
 * deletion use customersApi. Nothing runs until a flow is collected, and each collection sends a
 * new request.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.customers.AccessToken
import io.zalravio.kmpdomain.models.customers.Profile
import io.zalravio.kmpfaceterapi.ZalravioApiClient
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.model.LoginConfirmationRequest
import io.zalravio.kmpfaceterapi.model.LoginRequest
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

data class CustomersGateway(private val zalravioApiClient: ZalravioApiClient) : ICustomersGateway {

    override fun login(email: String): Flow<LoadingState<Unit, HttpException>> = flow {
        // Loading is emitted before the request so the collector can show progress at once; flowOn
        // moves this whole block, emits included, onto Dispatchers.IO, while the collector keeps
        // its own context.
        emit(LoadingState.Loading)
        // Any failure, whether from the request or from getOrThrow, is caught and sent as Failed,
        // never thrown to the collector; only cancellation is rethrown, by the converter, which
        // turns every other error into an HttpException.
        runCatching {
            zalravioApiClient.unauthorizedCustomersApi.login(LoginRequest(email)).toResult().getOrThrow()
        }
            .fold(
                onSuccess = { user ->
                    emit(LoadingState.Loaded(user))
                },
                onFailure = { error ->
                    emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error) as HttpException))
                },
            )
    }.flowOn(Dispatchers.IO)

    override fun loginConfirmation(
        email: String,
        otp: String,
    ): Flow<LoadingState<AccessToken, HttpException>> = flow {
        emit(LoadingState.Loading)

        runCatching {
            // deviceId and deviceName are read from tokenResolver each time the flow is collected,
            // so the request carries whatever values the resolver holds at that moment.
            zalravioApiClient.unauthorizedCustomersApi.loginConfirmation(
                loginConfirmationRequest = LoginConfirmationRequest(
                    email = email,
                    deviceId = zalravioApiClient.tokenResolver.deviceId,
                    otp = otp,
                    deviceName = zalravioApiClient.tokenResolver.deviceName,
                ),
            ).toResult().getOrThrow()
        }
            .mapCatching { accessToken ->
                accessToken.toDomain()
            }
            .fold(
                onSuccess = { user ->
                    emit(LoadingState.Loaded(user))
                },
                onFailure = { error ->
                    emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error) as HttpException))
                },
            )
    }.flowOn(Dispatchers.IO)

    override fun getProfile(): Flow<LoadingState<Profile, HttpException>> = flow {
        emit(LoadingState.Loading)
        runCatching {
            // Unlike login and confirmation, this call goes through customersApi rather than
            // unauthorizedCustomersApi.
            zalravioApiClient.customersApi.getCustomerProfile().toResult().getOrThrow()
        }
            .mapCatching { profileEntity ->
                profileEntity.toDomain()
            }
            .fold(
                onSuccess = { profile ->
                    emit(LoadingState.Loaded(profile))
                },
                onFailure = { error ->
                    emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error) as HttpException))
                },
            )
    }.flowOn(Dispatchers.IO)

    override fun deleteAccount(): Flow<LoadingState<Unit, HttpException>> = flow {
        emit(LoadingState.Loading)
        runCatching {
            // The Unit result of the delete call is passed straight to Loaded, so no mapping step
            // is needed here.
            zalravioApiClient.customersApi.deleteCustomer().toResult().getOrThrow()
        }
            .fold(
                onSuccess = { success ->
                    emit(LoadingState.Loaded(success))
                },
                onFailure = { error ->
                    emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error) as HttpException))
                },
            )
    }.flowOn(Dispatchers.IO)

    /**
     * Runs synchronously, outside any flow, and only delegates to the client.
     */
    override fun clearAuthTokenCache() {
        zalravioApiClient.clearAuthTokenCache()
    }
}
