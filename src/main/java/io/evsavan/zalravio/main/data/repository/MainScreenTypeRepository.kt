/*
 * Saves and reads back the last shown camera id and screen type, passing each call straight to the
 * shared-preferences wrapper with no caching or conversion of its own.
 */
package io.evsavan.zalravio.main.data.repository

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.main.domain.repository.IMainScreenTypeRepository

import javax.inject.Inject

class MainScreenTypeRepository @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper
) : IMainScreenTypeRepository {

    /**
     * A null id is passed to the wrapper unchanged.
     */
    override fun saveCameraId(cameraId: String?) {
        sharedPrefs.setLastShownCameraId(cameraId)
    }

    override fun getCameraId(): String? {
        return sharedPrefs.getLastShownCameraId()
    }

    override fun saveType(type: ScreenType?) {
        sharedPrefs.setLastShownScreenType(type)
    }

    override fun getType(): ScreenType? {
        return sharedPrefs.getLastShownScreenType()
    }
}
