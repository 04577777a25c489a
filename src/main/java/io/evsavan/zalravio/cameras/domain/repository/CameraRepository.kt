/*
 * Declares suspending camera operations: fetching one camera, which may be null, listing all
 * cameras inside a Result, deleting by one id or many, and updating title or favorite.
 */
package io.evsavan.zalravio.cameras.domain.repository

import io.evsavan.zalravio.application.data.network.model.response.CameraResponse

interface CameraRepository {
    suspend fun getCamera(cameraId: String): CameraResponse?
    suspend fun getCameras(): Result<List<CameraResponse>>
    suspend fun deleteCamera(id: String)
    suspend fun deleteCamerasByIds(ids: List<String>)
    suspend fun updateCamera(cameraId: String, title: String? = null, isFavorite: Boolean? = null)
}
