/*
 * Keeps the last shown main screen type and camera id by handing each read and write straight to
 * the shared-preferences wrapper, with nullable values passed through as given.
 */
package io.evsavan.zalravio.main.data.repository

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository
import javax.inject.Inject

class MainScreenTypeRepositoryImpl @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper
): MainScreenTypeRepository {
    override fun saveCameraId(cameraId: String?) {
        sharedPrefs.setLastShownCameraId(cameraId)
    }

    override fun getCameraId(): String? = sharedPrefs.getLastShownCameraId()

    override fun saveType(screenType: ScreenType?) {
        sharedPrefs.setLastShownScreenType(screenType)
    }

    /**
     * Unlike saveType, this returns a non-null ScreenType, so callers need no null check.
     */
    override fun getType(): ScreenType = sharedPrefs.getLastShownScreenType()
}
