/*
 * Turns the do-not-disturb master switch on or off through the gateway and passes the resulting
 * flow to patchNotificationSettingsStore with the notification settings service. The optimistic
 * transform changes only isEnabled in the stored settings. mergeLoaded replaces the doNotDisturb
 * block with the CustomerDoNotDisturbSettings that the gateway call yields.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.CustomerDoNotDisturbSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class UpdateDoNotDisturbUseCase(
    private val customerNotificationSettingsGateway: ICustomerNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<UpdateDoNotDisturbUseCase.Payload, LoadingState<CustomerDoNotDisturbSettings, HttpException>> {
    data class Payload(
        val toggle: NotificationTogglePayload,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<CustomerDoNotDisturbSettings, HttpException>> {
        return customerNotificationSettingsGateway.updateDoNotDisturb(payload.toggle).patchNotificationSettingsStore(
            service = notificationSettingsService,
            optimistic = {
                withDoNotDisturbMasterEnabled(payload.toggle.isEnabled)
            },
            mergeLoaded = { doNotDisturbSchedule ->
                {
                    // The loaded block overwrites the whole of doNotDisturb, including the
                    // schedule fields that the optimistic step carried over.
                    copy(doNotDisturb = doNotDisturbSchedule)
                }
            },
        )
    }
}

/**
 * Builds a new block rather than copying the old one, so it also works when doNotDisturb is null.
 * In that case isScheduleEnabled becomes false, and the days, time zone and quiet hours stay null.
 * Otherwise only isEnabled differs from the current block.
 */
private fun NotificationSettings.withDoNotDisturbMasterEnabled(isEnabled: Boolean): NotificationSettings {
    val current = doNotDisturb
    return copy(
        doNotDisturb = CustomerDoNotDisturbSettings(
            isEnabled = isEnabled,
            isScheduleEnabled = current?.isScheduleEnabled ?: false,
            daysOfWeek = current?.daysOfWeek,
            timeZoneId = current?.timeZoneId,
            quietStart = current?.quietStart,
            quietEnd = current?.quietEnd,
        ),
    )
}
