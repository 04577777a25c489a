/*
 * Sends a billing push toggle through the customer notification settings gateway. The resulting
 * flow goes to patchNotificationSettingsStore, together with the settings service and an edit that
 * sets billingPushEnabled. Callers build a Payload and call executeFlow, and the returned flow
 * carries LoadingState values typed with Unit and HttpException.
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

class UpdateBillingPushNotificationSettingsUseCase(
    private val customerNotificationSettingsGateway: ICustomerNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<UpdateBillingPushNotificationSettingsUseCase.Payload, LoadingState<Unit, HttpException>> {

    data class Payload(val toggle: NotificationTogglePayload) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> =
        customerNotificationSettingsGateway.updateBillingPush(payload.toggle).patchNotificationSettingsStore(
            notificationSettingsService,
            { copy(billingPushEnabled = payload.toggle.isEnabled) },
        )
}
