/*
 * Delegates to the camera users data source for one user of one camera and returns its flow as is;
 * the element type is nullable, so collectors must handle null.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.CameraUsersDataSource
import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetCameraUserFlowUseCase @Inject constructor(
    private val cameraUsersDataSource: CameraUsersDataSource
) {

    operator fun invoke(cameraId: String, userId: String): Flow<CameraUser?> = cameraUsersDataSource.getUserFlow(cameraId, userId)
}
