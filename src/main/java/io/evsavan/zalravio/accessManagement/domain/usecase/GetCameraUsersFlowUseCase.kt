/*
 * Delegates to the camera users data source and returns, without mapping, the flow of users for
 * one camera, typed as a read-only immutable list.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.CameraUsersDataSource
import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

class GetCameraUsersFlowUseCase @Inject constructor(
    private val cameraUsersDataSource: CameraUsersDataSource
) {

    operator fun invoke(cameraId: String): Flow<ImmutableList<CameraUser>> = cameraUsersDataSource.getCameraUsersFlow(cameraId)
}
