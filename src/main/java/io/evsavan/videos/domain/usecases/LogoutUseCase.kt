/*
 * Logs out by first unsubscribing the device from push notifications and then calling the account
 * service logout, in that order.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.data.account.AccountService
import io.evsavan.videos.data.api.pushnotification.PushNotificationRepository
import io.reactivex.Completable

class LogoutUseCase(
    private val pushNotificationRepository: PushNotificationRepository,
    private val authService: AccountService
) {

    fun execute(): Completable {
        return unsubscribeDevice()
            .andThen(
                authService.logout()
            )
    }

    private fun unsubscribeDevice(): Completable {
        return pushNotificationRepository
            .unSubscribeDevice()
            .onErrorComplete()
    }
}
