/*
 * Handles device registration and token authorization, returning RxJava Observables of TokenSet.
 * registerDevice posts a guest-device request through AccountService and rewrites HTTP 422 errors,
 * while authorizeDeviceToken builds a device_token grant from the values held in AccountHolder and
 * passes it to AuthRepository.
 */
package io.evsavan.videos.data.repositories

import io.evsavan.videos.data.account.AccountHolder
import io.evsavan.videos.data.account.AccountService
import io.evsavan.videos.data.account.model.TokenSet
import io.evsavan.videos.data.api.auth.AuthRepository
import io.evsavan.videos.data.api.auth.model.AuthRequest
import io.evsavan.videos.data.api.devices.model.GuestDeviceRegistrationRequest
import io.evsavan.videos.domain.exceptions.DeviceUUIDExistException
import io.evsavan.videos.domain.repositories.RegistrationRepository
import io.reactivex.Observable
import retrofit2.HttpException

class RegistrationRepositoryImpl(
    private val accountService: AccountService,
    private val accountHolder: AccountHolder,
    private val authRepository: AuthRepository
) : RegistrationRepository {
    override fun registerDevice(
        deviceId: String,
        deviceName: String,
        deviceToken: String
    ): Observable<TokenSet> {
        return accountService.registrateGuestDevice(GuestDeviceRegistrationRequest(deviceId, deviceName,deviceToken))
            .onErrorResumeNext { error: Throwable ->
                when(error) {
                    is HttpException -> {
                        // A 422 response becomes DeviceUUIDExistException so callers can tell this
                        // case apart; any other HTTP status or non-HTTP error is passed on
                        // unchanged.
                        if (error.code() == 422)
                            Observable.error(DeviceUUIDExistException())
                        else
                            Observable.error(error)
                    }
                    else -> Observable.error(error)
                }
            }
    }

    override fun authorizeDeviceToken(): Observable<TokenSet> {
        // AccountHolder is read when this method is called, so sub, deviceId and deviceToken must
        // already be set.
        val authRequest = AuthRequest(
            grantType = "device_token",
            username = accountHolder.sub,
            deviceId = accountHolder.deviceId,
            deviceToken = accountHolder.deviceToken.token,
        )
        return authRepository.authToken(authRequest)
    }
}
