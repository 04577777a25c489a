/*
 * Reads, updates and deletes cameras through three REST clients: reads go through restApi, title
 * and favorite updates through cameraRestApi, and deletions through cameraphoneApi. Except in
 * getCameras, failures surface as IllegalStateException from error(). A 404 is treated as "absent"
 * when reading and as "already deleted" when deleting.
 */
package io.evsavan.zalravio.cameras.data.repository

import io.evsavan.zalravio.application.data.network.CameraRestApi
import io.evsavan.zalravio.application.data.network.CameraphoneRestApi
import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.data.network.model.request.DeleteCamerasRequest
import io.evsavan.zalravio.application.data.network.model.request.UpdateCameraRequest
import io.evsavan.zalravio.application.data.network.model.response.CameraResponse
import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CameraRepositoryImpl @Inject constructor(
    private val restApi: RestApi,
    private val cameraRestApi: CameraRestApi,
    private val cameraphoneApi: CameraphoneRestApi
) : CameraRepository {
    /**
     * Any exception thrown by the call, network errors included, comes back as a failed Result
     * instead of propagating. This differs from the other methods here, which throw.
     */
    override suspend fun getCameras(): Result<List<CameraResponse>> {
        return runCatching {
            restApi.getCameras()
        }
    }

    /**
     * Returns null only for a 404. A successful response without a body, or any other status,
     * throws, so callers can tell a missing camera from a failed request.
     */
    override suspend fun getCamera(cameraId: String): CameraResponse? {
        val response = restApi.getCamera(cameraId)
        if (response.isSuccessful) {
            return response.body() ?: error("couldn't get camera $cameraId: body is null")
        } else if (response.code() == 404) {
            return null
        } else {
            error("couldn't get camera $cameraId: bad status code ${response.code()}")
        }
    }

    /**
     * Both optional values go into one request body, and the response body is ignored. Only the
     * status decides whether the call throws.
     */
    override suspend fun updateCamera(cameraId: String, title: String?, isFavorite: Boolean?) {
        val response = cameraRestApi.updateCamera(cameraId, UpdateCameraRequest(title, isFavorite))
        if (!response.isSuccessful) {
            error("couldn't update camera $cameraId: bad status code ${response.code()}")
        }
    }

    /**
     * A 404 counts as success, so deleting an already removed camera returns normally. For
     * example, status 404 returns, while status 500 throws.
     */
    override suspend fun deleteCamera(id: String) {
        val response = cameraphoneApi.deleteCamera(id)
        if (!response.isSuccessful) {
            if (response.code() == 404) {
                return
            }
            error("couldn't delete camera $id: bad status code ${response.code()}")
        }
    }

    /**
     * One request carries all ids. A 404 for the batch returns normally without telling which ids
     * were missing.
     */
    override suspend fun deleteCamerasByIds(ids: List<String>) {
        val response = cameraphoneApi.deleteCameras(DeleteCamerasRequest(ids))
        if (!response.isSuccessful) {
            if (response.code() == 404) {
                return
            }
            error("couldn't delete cameras $ids: bad status code ${response.code()}")
        }
    }
}
