/*
 * Contract for storing and reading the main screen's selected camera id and screen type.
 */
package io.evsavan.zalravio.main.domain.interactor

import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType

interface IMainScreenTypeInteractor {
    fun saveCameraId(cameraId: String?)
    fun getCameraId(): String
    fun saveType(type: ScreenType?)
    fun getType(): ScreenType?
}
