/*
 * Pairs a save call with a read property for a notification's camera id, screen type, action and
 * timestamp, all nullable, plus a clear.
 */
package io.evsavan.zalravio.notification.domain.interactor

import io.evsavan.zalravio.main.domain.model.ScreenType

interface INotificationInteractor {
    fun saveCameraId(cameraId: String?)
    val cameraId: String?

    fun saveType(type: ScreenType?)
    val type: ScreenType?

    fun saveAction(action: String?)
    val action: String?

    fun saveTimestamp(timestamp: Long?)
    val timestamp: Long?

    fun clear()
}
