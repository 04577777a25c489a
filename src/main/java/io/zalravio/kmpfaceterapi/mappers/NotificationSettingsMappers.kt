package io.zalravio.kmpfaceterapi.mappers

import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventNotificationsSettings
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventPushNotificationsSettings
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventTelegramChatNotificationsSettings
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventTypeNotificationCameraItem
import io.zalravio.kmpdomain.models.notificationsettings.CameraPushNotificationsMuteSettings
import io.zalravio.kmpdomain.models.notificationsettings.CustomerDoNotDisturbSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationChat
import io.zalravio.kmpdomain.models.notificationsettings.NotificationDayOfWeek
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.models.notificationsettings.PatchCameraStatusPushFrequencyPayload
import io.zalravio.kmpdomain.models.notificationsettings.PatchDoNotDisturbSchedulePayload
import io.zalravio.kmpdomain.models.notificationsettings.ToggleCameraPushNotificationsMutePayload
import io.zalravio.kmpdomain.models.notificationsettings.CameraStatusPushFrequency as DomainCameraStatusPushFrequency
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform as NotificationChatPlatform
import io.zalravio.kmpfaceterapi.model.CameraEventNotificationsSettingsResponse
import io.zalravio.kmpfaceterapi.model.CameraEventPushNotificationsSettingsResponse
import io.zalravio.kmpfaceterapi.model.CameraEventTelegramChatNotificationsSettingsResponse
import io.zalravio.kmpfaceterapi.model.CameraEventTypeNotificationCameraListItem
import io.zalravio.kmpfaceterapi.model.CameraPushNotificationsMuteSettingsResponse
import io.zalravio.kmpfaceterapi.model.CameraStatusPushFrequency
import io.zalravio.kmpfaceterapi.model.ChatPlatform
import io.zalravio.kmpfaceterapi.model.CustomerDoNotDisturbSettingsResponse
import io.zalravio.kmpfaceterapi.model.DayOfWeek
import io.zalravio.kmpfaceterapi.model.NotificationChatResponse
import io.zalravio.kmpfaceterapi.model.NotificationSettingsResponse
import io.zalravio.kmpfaceterapi.model.NotificationToggleRequest
import io.zalravio.kmpfaceterapi.model.PatchCameraStatusPushFrequencyRequest
import io.zalravio.kmpfaceterapi.model.PatchDoNotDisturbScheduleRequest
import io.zalravio.kmpfaceterapi.model.ToggleCameraPushNotificationsMuteRequest

/**
 * Each absent flag becomes false, so callers cannot tell an omitted flag from a disabled one.
 * doNotDisturb, cameraStatusPushFrequency and chats stay null when absent instead of getting
 * defaults. Example: a response with only billingPushEnabled = true yields billingPushEnabled
 * true, the other six flags false, and doNotDisturb, frequency and chats all null.
 */
public fun NotificationSettingsResponse.toDomain(): NotificationSettings =
    NotificationSettings(
        doNotDisturb = doNotDisturb?.toDomain(),
        billingPushEnabled = billingPushEnabled ?: false,
        billingEmailEnabled = billingEmailEnabled ?: false,
        invitationPushEnabled = invitationPushEnabled ?: false,
        newsPushEnabled = newsPushEnabled ?: false,
        newsEmailEnabled = newsEmailEnabled ?: false,
        cameraEventsPushEnabled = cameraEventsPushEnabled ?: false,
        cameraStatusPushEnabled = cameraStatusPushEnabled ?: false,
        cameraStatusPushFrequency = cameraStatusPushFrequency?.toDomain(),
        chats = chats?.map { it.toDomain() },
    )

/**
 * Both flags default to false. Days are mapped one by one, and an unrecognised day becomes UNKNOWN
 * instead of being dropped, so the list keeps its length: [Monday, X] becomes [Monday, UNKNOWN].
 * timeZoneId, quietStart and quietEnd are copied as they are, without parsing or checks.
 */
public fun CustomerDoNotDisturbSettingsResponse.toDomain(): CustomerDoNotDisturbSettings =
    CustomerDoNotDisturbSettings(
        isEnabled = isEnabled ?: false,
        isScheduleEnabled = isScheduleEnabled ?: false,
        daysOfWeek = daysOfWeek?.map { it.toDomain() },
        timeZoneId = timeZoneId,
        quietStart = quietStart,
        quietEnd = quietEnd,
    )

public fun NotificationChatResponse.toDomain(): NotificationChat =
    NotificationChat(
        id = id ?: "",
        name = name,
        enabled = enabled ?: false,
        platform = platform?.toDomain(),
    )

/**
 * A missing isEnabled becomes false.
 */
public fun CameraEventPushNotificationsSettingsResponse.toDomain(): CameraEventPushNotificationsSettings =
    CameraEventPushNotificationsSettings(
        isEnabled = isEnabled ?: false,
    )

/**
 * Follows the same defaults as NotificationChatResponse: the id falls back to an empty string,
 * name stays nullable and isEnabled falls back to false.
 */
public fun CameraEventTelegramChatNotificationsSettingsResponse.toDomain(): CameraEventTelegramChatNotificationsSettings =
    CameraEventTelegramChatNotificationsSettings(
        id = id ?: "",
        name = name,
        isEnabled = isEnabled ?: false,
    )

/**
 * A missing push block is replaced by a response built with no arguments and converted the same
 * way. As a result, the domain push field is filled even when the server omits it. telegramChat
 * stays null when absent.
 */
public fun CameraEventNotificationsSettingsResponse.toDomain(): CameraEventNotificationsSettings =
    CameraEventNotificationsSettings(
        push =
            (push ?: CameraEventPushNotificationsSettingsResponse())
                .toDomain(),
        telegramChat = telegramChat?.map { it.toDomain() },
    )

/**
 * muteUntilDate is copied unchanged and may be null, whatever the value of isEnabled.
 */
public fun CameraPushNotificationsMuteSettingsResponse.toDomain(): CameraPushNotificationsMuteSettings =
    CameraPushNotificationsMuteSettings(
        isEnabled = isEnabled ?: false,
        muteUntilDate = muteUntilDate,
    )

/**
 * cameraId falls back to an empty string and enabled falls back to false. cameraName stays
 * nullable.
 */
public fun CameraEventTypeNotificationCameraListItem.toDomain(): CameraEventTypeNotificationCameraItem =
    CameraEventTypeNotificationCameraItem(
        cameraId = cameraId ?: "",
        cameraName = cameraName,
        enabled = enabled ?: false,
    )

/**
 * The else branch catches every API constant not listed above, including the API's own UNKNOWN. A
 * new API day therefore maps to UNKNOWN until a branch is added here.
 */
public fun DayOfWeek.toDomain(): NotificationDayOfWeek =
    when (this) {
        DayOfWeek.Sunday -> NotificationDayOfWeek.Sunday
        DayOfWeek.Monday -> NotificationDayOfWeek.Monday
        DayOfWeek.Tuesday -> NotificationDayOfWeek.Tuesday
        DayOfWeek.Wednesday -> NotificationDayOfWeek.Wednesday
        DayOfWeek.Thursday -> NotificationDayOfWeek.Thursday
        DayOfWeek.Friday -> NotificationDayOfWeek.Friday
        DayOfWeek.Saturday -> NotificationDayOfWeek.Saturday
        else -> NotificationDayOfWeek.UNKNOWN
    }

/**
 * Domain UNKNOWN goes back to API UNKNOWN. So a day that was unrecognised on the way in is sent
 * back as UNKNOWN, not as the original value.
 */
public fun NotificationDayOfWeek.toApi(): DayOfWeek =
    when (this) {
        NotificationDayOfWeek.Sunday -> DayOfWeek.Sunday
        NotificationDayOfWeek.Monday -> DayOfWeek.Monday
        NotificationDayOfWeek.Tuesday -> DayOfWeek.Tuesday
        NotificationDayOfWeek.Wednesday -> DayOfWeek.Wednesday
        NotificationDayOfWeek.Thursday -> DayOfWeek.Thursday
        NotificationDayOfWeek.Friday -> DayOfWeek.Friday
        NotificationDayOfWeek.Saturday -> DayOfWeek.Saturday
        else -> DayOfWeek.UNKNOWN
    }

/**
 * The constant names differ in case between the two enums: API Botchat maps to domain BotChat.
 */
public fun ChatPlatform.toDomain(): NotificationChatPlatform =
    when (this) {
        ChatPlatform.Telegram -> NotificationChatPlatform.Telegram
        ChatPlatform.Max -> NotificationChatPlatform.Max
        ChatPlatform.Botchat -> NotificationChatPlatform.BotChat
        else -> NotificationChatPlatform.UNKNOWN
    }

/**
 * Three frequencies are recognised. Any other API value, including UNKNOWN, becomes domain
 * UNKNOWN.
 */
public fun CameraStatusPushFrequency.toDomain(): DomainCameraStatusPushFrequency =
    when (this) {
        CameraStatusPushFrequency.EveryHour -> DomainCameraStatusPushFrequency.EveryHour
        CameraStatusPushFrequency.EveryThreeHours -> DomainCameraStatusPushFrequency.EveryThreeHours
        CameraStatusPushFrequency.OncePerDay -> DomainCameraStatusPushFrequency.OncePerDay
        else -> DomainCameraStatusPushFrequency.UNKNOWN
    }

/**
 * This is the inverse of the mapper above. PatchCameraStatusPushFrequencyPayload.toApi uses it, so
 * a payload holding UNKNOWN is sent as API UNKNOWN.
 */
public fun DomainCameraStatusPushFrequency.toApi(): CameraStatusPushFrequency =
    when (this) {
        DomainCameraStatusPushFrequency.EveryHour -> CameraStatusPushFrequency.EveryHour
        DomainCameraStatusPushFrequency.EveryThreeHours -> CameraStatusPushFrequency.EveryThreeHours
        DomainCameraStatusPushFrequency.OncePerDay -> CameraStatusPushFrequency.OncePerDay
        else -> CameraStatusPushFrequency.UNKNOWN
    }

/**
 * The API type is written fully qualified because the simple name CameraEventType refers to the
 * imported domain enum. Eleven event types map one to one, and anything else becomes UNKNOWN.
 */
public fun io.zalravio.kmpfaceterapi.model.CameraEventType.toDomain(): CameraEventType =
    when (this) {
        io.zalravio.kmpfaceterapi.model.CameraEventType.Motion -> CameraEventType.Motion
        io.zalravio.kmpfaceterapi.model.CameraEventType.Human -> CameraEventType.Human
        io.zalravio.kmpfaceterapi.model.CameraEventType.Vehicle -> CameraEventType.Vehicle
        io.zalravio.kmpfaceterapi.model.CameraEventType.LineCrossing -> CameraEventType.LineCrossing
        io.zalravio.kmpfaceterapi.model.CameraEventType.Intrusion -> CameraEventType.Intrusion
        io.zalravio.kmpfaceterapi.model.CameraEventType.PeopleCounting -> CameraEventType.PeopleCounting
        io.zalravio.kmpfaceterapi.model.CameraEventType.LicensePlate -> CameraEventType.LicensePlate
        io.zalravio.kmpfaceterapi.model.CameraEventType.Pet -> CameraEventType.Pet
        io.zalravio.kmpfaceterapi.model.CameraEventType.PersonalMobilityVehicle -> CameraEventType.PersonalMobilityVehicle
        io.zalravio.kmpfaceterapi.model.CameraEventType.Face -> CameraEventType.Face
        io.zalravio.kmpfaceterapi.model.CameraEventType.Custom -> CameraEventType.Custom
        else -> CameraEventType.UNKNOWN
    }

/**
 * This is the inverse of the mapper above, with the same eleven pairs. Any other domain value
 * becomes API UNKNOWN.
 */
public fun CameraEventType.toApi(): io.zalravio.kmpfaceterapi.model.CameraEventType =
    when (this) {
        CameraEventType.Motion -> io.zalravio.kmpfaceterapi.model.CameraEventType.Motion
        CameraEventType.Human -> io.zalravio.kmpfaceterapi.model.CameraEventType.Human
        CameraEventType.Vehicle -> io.zalravio.kmpfaceterapi.model.CameraEventType.Vehicle
        CameraEventType.LineCrossing -> io.zalravio.kmpfaceterapi.model.CameraEventType.LineCrossing
        CameraEventType.Intrusion -> io.zalravio.kmpfaceterapi.model.CameraEventType.Intrusion
        CameraEventType.PeopleCounting -> io.zalravio.kmpfaceterapi.model.CameraEventType.PeopleCounting
        CameraEventType.LicensePlate -> io.zalravio.kmpfaceterapi.model.CameraEventType.LicensePlate
        CameraEventType.Pet -> io.zalravio.kmpfaceterapi.model.CameraEventType.Pet
        CameraEventType.PersonalMobilityVehicle -> io.zalravio.kmpfaceterapi.model.CameraEventType.PersonalMobilityVehicle
        CameraEventType.Face -> io.zalravio.kmpfaceterapi.model.CameraEventType.Face
        CameraEventType.Custom -> io.zalravio.kmpfaceterapi.model.CameraEventType.Custom
        else -> io.zalravio.kmpfaceterapi.model.CameraEventType.UNKNOWN
    }

/**
 * Only isEnabled is carried over to the request.
 */
public fun NotificationTogglePayload.toApi(): NotificationToggleRequest =
    NotificationToggleRequest(isEnabled = isEnabled)

/**
 * Only the schedule fields are sent; the overall do-not-disturb isEnabled flag is not part of this
 * request. A null daysOfWeek stays null. Otherwise each day is converted with
 * NotificationDayOfWeek.toApi.
 */
public fun PatchDoNotDisturbSchedulePayload.toApi(): PatchDoNotDisturbScheduleRequest =
    PatchDoNotDisturbScheduleRequest(
        isScheduleEnabled = isScheduleEnabled,
        timeZoneId = timeZoneId,
        daysOfWeek = daysOfWeek?.map { it.toApi() },
        quietStart = quietStart,
        quietEnd = quietEnd,
    )

/**
 * toApi is called without a safe call, so pushFrequency on the payload is non-null. It is
 * converted with the domain-to-API frequency mapper.
 */
public fun PatchCameraStatusPushFrequencyPayload.toApi(): PatchCameraStatusPushFrequencyRequest =
    PatchCameraStatusPushFrequencyRequest(
        pushFrequency = pushFrequency.toApi(),
    )

/**
 * Both fields are copied unchanged, so muteUntilDate keeps whatever nullability the payload
 * allows.
 */
public fun ToggleCameraPushNotificationsMutePayload.toApi(): ToggleCameraPushNotificationsMuteRequest =
    ToggleCameraPushNotificationsMuteRequest(
        isEnabled = isEnabled,
        muteUntilDate = muteUntilDate,
    )
