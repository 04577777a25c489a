/*
 * Contract mapping a camera id to a flow of its billing state, which may be null.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.ui.component.CameraModernBillingState
import kotlinx.coroutines.flow.Flow

interface GetCameraModernBillingStateUseCase {
    operator fun invoke(cameraId: String): Flow<CameraModernBillingState?>
}
