/*
 * Holds notification preferences decoded from JSON with kotlinx.serialization: a nested
 * do-not-disturb object, push and email flags per topic, a camera status frequency read through
 * its own serializer, and a list of chat entries.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that leaves out any key still decodes, and null
 * means the value was not sent rather than false.
 */
@Serializable
public data class NotificationSettingsResponse(
    @SerialName("doNotDisturb")
    val doNotDisturb: CustomerDoNotDisturbSettingsResponse? = null,
    @SerialName("billingPushEnabled")
    val billingPushEnabled: Boolean? = null,
    @SerialName("billingEmailEnabled")
    val billingEmailEnabled: Boolean? = null,
    @SerialName("invitationPushEnabled")
    val invitationPushEnabled: Boolean? = null,
    @SerialName("newsPushEnabled")
    val newsPushEnabled: Boolean? = null,
    @SerialName("newsEmailEnabled")
    val newsEmailEnabled: Boolean? = null,
    @SerialName("cameraEventsPushEnabled")
    val cameraEventsPushEnabled: Boolean? = null,
    @SerialName("cameraStatusPushEnabled")
    val cameraStatusPushEnabled: Boolean? = null,
    @SerialName("cameraStatusPushFrequency")
    @Serializable(with = CameraStatusPushFrequencySerializer::class)
    val cameraStatusPushFrequency: CameraStatusPushFrequency? = null,
    @SerialName("chats")
    val chats: List<NotificationChatResponse>? = null,
)
