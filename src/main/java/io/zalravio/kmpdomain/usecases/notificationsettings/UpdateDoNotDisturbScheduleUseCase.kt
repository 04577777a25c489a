/*
 * Sends a partial do-not-disturb schedule change to the customer notification settings gateway and
 * passes the resulting flow to patchNotificationSettingsStore, together with the notification
 * settings service. Two transforms of NotificationSettings go with it. The optimistic one merges
 * the patch field by field into the current do-not-disturb block. mergeLoaded swaps in the
 * CustomerDoNotDisturbSettings that the gateway call yields.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.CustomerDoNotDisturbSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.models.notificationsettings.PatchDoNotDisturbSchedulePayload
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class UpdateDoNotDisturbScheduleUseCase(
    private val customerNotificationSettingsGateway: ICustomerNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<UpdateDoNotDisturbScheduleUseCase.Payload, LoadingState<CustomerDoNotDisturbSettings, HttpException>> {
    data class Payload(
        val schedule: PatchDoNotDisturbSchedulePayload,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<CustomerDoNotDisturbSettings, HttpException>> {
        // The same payload.schedule drives both the gateway request and the optimistic patch, so
        // the two describe one change.
        return customerNotificationSettingsGateway.updateDoNotDisturbSchedule(payload.schedule).patchNotificationSettingsStore(
            service = notificationSettingsService,
            optimistic = {
                withDoNotDisturbSchedulePatch(payload.schedule)
            },
            mergeLoaded = { doNotDisturbSchedule ->
                {
                    // The loaded value replaces the whole doNotDisturb block, so anything the
                    // optimistic patch set is overwritten by what the gateway returned.
                    copy(doNotDisturb = doNotDisturbSchedule)
                }
            },
        )
    }
}

// Fields missing from the patch keep their current values; isEnabled is never touched here.
private fun NotificationSettings.withDoNotDisturbSchedulePatch(
    schedule: PatchDoNotDisturbSchedulePayload,
): NotificationSettings {
    // With no block yet, the patch starts from a default where everything is off or null, so the
    // result has isEnabled false.
    val current = doNotDisturb ?: CustomerDoNotDisturbSettings(
        isEnabled = false,
        isScheduleEnabled = false,
        daysOfWeek = null,
        timeZoneId = null,
        quietStart = null,
        quietEnd = null,
    )
    // Every field goes through the elvis operator, so a patch cannot reset a field to null. For
    // example, a current quietStart A with a patch of quietStart null and quietEnd B yields
    // quietStart A and quietEnd B.
    return copy(
        doNotDisturb = current.copy(
            isScheduleEnabled = schedule.isScheduleEnabled ?: current.isScheduleEnabled,
            daysOfWeek = schedule.daysOfWeek ?: current.daysOfWeek,
            timeZoneId = schedule.timeZoneId ?: current.timeZoneId,
            quietStart = schedule.quietStart ?: current.quietStart,
            quietEnd = schedule.quietEnd ?: current.quietEnd,
        ),
    )
}
