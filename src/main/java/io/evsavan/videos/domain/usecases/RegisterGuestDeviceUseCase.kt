/*
 * Registers a guest device and stores the token set it gets back. It first tries the saved device
 * id. If the server says that id already exists, it makes a new id, saves it and registers again.
 * The resulting token set is passed to the account holder repository.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.data.account.model.TokenSet
import io.evsavan.videos.domain.exceptions.DeviceUUIDExistException
import io.evsavan.videos.domain.repositories.AccountHolderRepository
import io.evsavan.videos.domain.repositories.DeviceRepository
import io.evsavan.videos.domain.repositories.RegistrationRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RegisterGuestDeviceUseCase(
    private val registrationRepository: RegistrationRepository,
    private val deviceRepository: DeviceRepository,
    private val accountHolderRepository: AccountHolderRepository,
) {

    fun execute(): Completable {
        // One token is generated per execute call and reused for every attempt, including attempts
        // made with a new device id.
        val deviceToken = deviceRepository.generateUUID()

        val deviceId = deviceRepository.getSavedDeviceId()
        val deviceName = deviceRepository.getDeviceName()

        return registrationRepository
            .registerDevice(
                deviceId = deviceId,
                deviceName = deviceName,
                deviceToken = deviceToken
            )
            .onErrorResumeNext(Function<Throwable, ObservableSource<TokenSet>> { error ->
                when (error) {
                    is DeviceUUIDExistException -> generateNewDeviceIdAndRegisterDevice(
                        deviceName = deviceName,
                        deviceToken = deviceToken
                    )
                    else -> Observable.error(error)
                }
            })
            .retry { _, error ->
                error is DeviceUUIDExistException
            }
            .flatMapCompletable { tokenSet ->
                Completable.fromAction { accountHolderRepository.setToken(tokenSet, false) }
            }
    }

    private fun generateNewDeviceIdAndRegisterDevice(deviceName: String, deviceToken: String): Observable<TokenSet> {
        // andThen saves the new id before the registration call, so the id stays stored even if
        // that call then fails.
        val newDeviceId = deviceRepository.generateDeviceId()
        return accountHolderRepository.saveDeviceId(newDeviceId)
            .andThen(
                registrationRepository.registerDevice(
                    deviceId = newDeviceId,
                    deviceName = deviceName,
                    deviceToken = deviceToken
                )
            )
    }
}
