/*
 * Sends the billing email notification toggle through the customer notification settings gateway.
 * It then passes the resulting flow to patchNotificationSettingsStore with the settings service
 * and an update lambda. That lambda returns a copy of its receiver with billingEmailEnabled set to
 * the toggle's value.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class UpdateBillingEmailNotificationSettingsUseCase(
    private val customerNotificationSettingsGateway: ICustomerNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<UpdateBillingEmailNotificationSettingsUseCase.Payload, LoadingState<out Unit, out HttpException>> {
    data class Payload(
        val toggle: NotificationTogglePayload,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> {
        // Only the toggle is sent, with no camera or chat id, because this setting goes through
        // the customer gateway rather than the camera one.
        return customerNotificationSettingsGateway.updateBillingEmail(payload.toggle)
            .patchNotificationSettingsStore(notificationSettingsService, {
                // Only billingEmailEnabled changes in the copy, and every other field keeps the
                // receiver's value.
                copy(
                    billingEmailEnabled = payload.toggle.isEnabled,
                )
            })
    }
}
