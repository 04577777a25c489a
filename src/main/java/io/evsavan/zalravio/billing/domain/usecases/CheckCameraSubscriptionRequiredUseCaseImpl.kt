/*
 * Decides whether a camera needs a subscription by combining the current camera-list snapshot with
 * its stored subscription.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject

class CheckCameraSubscriptionRequiredUseCaseImpl @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val subscriptionDataSource: SubscriptionDataSource,
) : CheckCameraSubscriptionRequiredUseCase {
    override fun execute(cameraId: String): Boolean {
        // A camera id missing from the current list yields false through the elvis fallback.
        val toReturn = cameraDataSource.cameraListFlow.value.find {
            it.id == cameraId
        }?.let { camera ->
            val subscription = subscriptionDataSource.getSubscription(cameraId)
            // Only owned embedded cameras count. For them, a missing subscription or one needing
            // activation or payment means true. Example: an owned embedded camera with
            // paymentRequired set returns true.
            camera.isOwner &&
                    camera.platform == CameraPlatform.Embedded &&
                    (
                            subscription == null ||
                                    subscription.activationRequired ||
                                    subscription.paymentRequired
                            )
        } ?: false
        return toReturn
    }
}
