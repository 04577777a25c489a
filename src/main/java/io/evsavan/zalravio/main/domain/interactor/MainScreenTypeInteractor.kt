/*
 * Passes every call straight to the repository without adding logic, so nullability and defaults
 * come from the repository implementation.
 */
package io.evsavan.zalravio.main.domain.interactor

import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.main.domain.repository.IMainScreenTypeRepository
import javax.inject.Inject

class MainScreenTypeInteractor @Inject constructor(
    private val mainScreenTypeRepository: IMainScreenTypeRepository
) : IMainScreenTypeInteractor {
    override fun saveCameraId(cameraId: String?) = mainScreenTypeRepository.saveCameraId(cameraId)

    override fun getCameraId(): String = mainScreenTypeRepository.getCameraId()

    override fun saveType(type: ScreenType?) = mainScreenTypeRepository.saveType(type)

    override fun getType(): ScreenType? = mainScreenTypeRepository.getType()
}
