/*
 * Declares storage for the last shown screen type and camera id; only getType returns non-null.
 */
package io.evsavan.zalravio.main.domain.repository

import io.evsavan.zalravio.main.domain.model.ScreenType

interface MainScreenTypeRepository {
    fun saveCameraId(cameraId: String?)

    fun getCameraId(): String?

    fun saveType(screenType: ScreenType?)

    fun getType(): ScreenType
}
