/*
 * Decides whether one camera still needs a subscription.
 */
package io.evsavan.zalravio.billing.domain.usecases

interface CheckCameraSubscriptionRequiredUseCase {

    fun execute(cameraId: String): Boolean
}
