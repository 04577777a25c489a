/*
 * Declares the calls for the customer's own notification settings. getNotificationSettings reads
 * everything at once, and each update sends a single NotificationTogglePayload or patch for one
 * channel. All calls return a Flow of LoadingState with HttpException as its error type.
 */
package io.zalravio.kmpdomain.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import kotlinx.coroutines.flow.Flow
import io.zalravio.kmpdomain.models.notificationsettings.CustomerDoNotDisturbSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.models.notificationsettings.PatchCameraStatusPushFrequencyPayload
import io.zalravio.kmpdomain.models.notificationsettings.PatchDoNotDisturbSchedulePayload

interface ICustomerNotificationSettingsGateway {
    /**
     * The only read here, so it is the way to see the state the Unit-returning updates left
     * behind.
     */
    fun getNotificationSettings(): Flow<LoadingState<NotificationSettings, HttpException>>
    /**
     * The do-not-disturb calls are the only ones that return the resulting settings, so their new
     * state can be shown without reading everything again.
     */
    fun updateDoNotDisturb(payload: NotificationTogglePayload): Flow<LoadingState<CustomerDoNotDisturbSettings, HttpException>>
    /**
     * Changes the schedule through its own payload type rather than a toggle.
     */
    fun updateDoNotDisturbSchedule(payload: PatchDoNotDisturbSchedulePayload): Flow<LoadingState<CustomerDoNotDisturbSettings, HttpException>>
    /**
     * Billing, invitation, news and camera settings are split by channel, push or email, with one
     * call each.
     */
    fun updateBillingPush(payload: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>>
    fun updateBillingEmail(payload: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>>
    fun updateInvitationPush(payload: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>>
    fun updateNewsPush(payload: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>>
    fun updateNewsEmail(payload: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>>
    fun updateCameraEventsPush(payload: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>>
    fun updateCameraStatusPush(payload: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>>
    /**
     * Uses its own patch type, since a frequency is not an on or off toggle.
     */
    fun updateCameraStatusPushFrequency(patch: PatchCameraStatusPushFrequencyPayload): Flow<LoadingState<Unit, HttpException>>
}
