/*
 * Contract for storing one notification's details and a pending-event flag. The properties are
 * read-only, and callers change them through the save methods and clear.
 */
package io.evsavan.zalravio.notification.domain.repository

import io.evsavan.zalravio.main.domain.model.ScreenType
import kotlinx.coroutines.flow.StateFlow

interface INotificationRepository {
    val cameraId: String?
    val type: ScreenType?
    val action: String?
    val timestamp: Long?

    val hasPendingEvents: StateFlow<Boolean>

    /**
     * In the shown implementation, consumeEvent resets hasPendingEvents and sendEvent sets it.
     */
    fun consumeEvent()
    fun sendEvent()

    fun saveCameraId(cameraId: String?)
    fun saveType(screenType: ScreenType?)
    fun saveAction(action: String?)
    fun saveTimestamp(timestamp: Long?)
    fun clear()
}
