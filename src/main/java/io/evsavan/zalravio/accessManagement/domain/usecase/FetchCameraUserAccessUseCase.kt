/*
 * Contract for a suspending lookup of one user's access on one camera, whose successful result may
 * be null.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.domain.model.CameraUser

interface FetchCameraUserAccessUseCase {

    suspend operator fun invoke(cameraId: String, userId: String): Result<CameraUser?>
}
