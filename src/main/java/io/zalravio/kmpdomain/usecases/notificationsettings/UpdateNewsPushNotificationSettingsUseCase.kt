/*
 * Sends a news-push toggle to the customer notification settings gateway and passes the resulting
 * loading flow to patchNotificationSettingsStore, together with the settings service and a lambda
 * that describes how the stored settings change. The request and the settings patch therefore
 * travel through one flow.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class UpdateNewsPushNotificationSettingsUseCase(
    private val customerNotificationSettingsGateway: ICustomerNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<UpdateNewsPushNotificationSettingsUseCase.Payload, LoadingState<Unit, HttpException>> {

    /**
     * Wraps one NotificationTogglePayload. Its isEnabled value is used both for the gateway
     * request and for the settings patch.
     */
    data class Payload(val toggle: NotificationTogglePayload) : UseCasePayload

    /**
     * The gateway call builds the flow. patchNotificationSettingsStore receives that flow, the
     * service and the lambda, and callers collect what it returns.
     */
    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> =
        customerNotificationSettingsGateway
            .updateNewsPush(payload.toggle)
            .patchNotificationSettingsStore(notificationSettingsService, {
                // The copy changes only newsPushEnabled, taking it from the same toggle that was
                // sent to the gateway, so the patched value matches the request.
                copy(newsPushEnabled = payload.toggle.isEnabled)
            })
}
