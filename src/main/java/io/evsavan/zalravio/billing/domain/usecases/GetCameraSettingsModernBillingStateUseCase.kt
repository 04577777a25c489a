/*
 * Contract that turns a camera id into a stream of settings billing states, with null meaning
 * none.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.ui.component.CameraSettingsModernBillingState
import kotlinx.coroutines.flow.Flow

interface GetCameraSettingsModernBillingStateUseCase {
    operator fun invoke(cameraId: String): Flow<CameraSettingsModernBillingState?>
}
