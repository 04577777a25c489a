/*
 * Implements the notification interactor by forwarding each save, read and clear straight to the
 * injected notification repository, with no checks or changes of its own. Storage, lifetime and
 * what clear resets all depend on that repository.
 */
package io.evsavan.zalravio.notification.domain.interactor

import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository
import javax.inject.Inject

class NotificationInteractor @Inject constructor(
    private val notificationRepository: INotificationRepository
) : INotificationInteractor {
    override fun saveCameraId(cameraId: String?) =
        notificationRepository.saveCameraId(cameraId)

    /**
     * Each read goes to the repository again, so a value saved through any path shows up here.
     */
    override val cameraId: String?
        get() = notificationRepository.cameraId

    override fun saveType(type: ScreenType?) =
        notificationRepository.saveType(type)

    override val type: ScreenType?
        get() = notificationRepository.type

    override fun saveAction(action: String?) =
        notificationRepository.saveAction(action)

    override val action: String?
        get() = notificationRepository.action

    override fun saveTimestamp(timestamp: Long?) =
        notificationRepository.saveTimestamp(timestamp)

    override val timestamp: Long?
        get() = notificationRepository.timestamp

    /**
     * Whatever the repository's clear resets is what later reads return.
     */
    override fun clear() = notificationRepository.clear()
}
