/*
 * Persistence contract for the main screen's camera id and screen type; both setters accept null.
 */
package io.evsavan.zalravio.main.domain.repository

import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType

interface IMainScreenTypeRepository {
    fun saveCameraId(string: String?)
    fun getCameraId(): String
    fun saveType(screenType: ScreenType?)
    fun getType(): ScreenType?
}
