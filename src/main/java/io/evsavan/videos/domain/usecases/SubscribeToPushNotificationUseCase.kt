/*
 * Subscribes the device to push notifications with each token that the instance id repository
 * emits.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.data.api.pushnotification.PushNotificationRepository
import io.evsavan.videos.domain.repositories.FirebaseInstanceIdRepository
import io.reactivex.Completable

class SubscribeToPushNotificationUseCase(
    private val pushNotificationRepository: PushNotificationRepository,
    private val firebaseInstanceIdRepository: FirebaseInstanceIdRepository
) {

    fun execute(): Completable = firebaseInstanceIdRepository.getTokenObservable()
        .concatMapCompletable {
            pushNotificationRepository.subscribeDevice(it)
        }
}
