/*
 * Lists the message kinds by their wire names. @JsonProperty on each constant makes Jackson read
 * and write that string instead of the constant name, so a Type of CAMERAPHONE_STREAM_ENDED
 * becomes CameraphoneStreamStopped. Renaming a constant is harmless, but changing a wire string
 * breaks matching with incoming messages.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
enum class WsResponseType {
    @JsonProperty("CAMERAPHONE_P2PCONNECTION_REQUESTED")
    P2PConnectionRequest,

    @JsonProperty("CAMERAPHONE_P2PCONNECTION_TURN_CREATED")
    P2PConnectionTurnCreated,

    @JsonProperty("CAMERAPHONE_P2PCONNECTION_CLOSED")
    P2PConnectionClosed,

    @JsonProperty("CAMERAPHONE_LOCAL_SETTINGS")
    CameraphoneLocalSettings,

    @JsonProperty("SYSTEM_MESSAGE")
    SystemMessage,

    /**
     * Unlike the others, this wire name is camel case and equals the constant name.
     */
    @JsonProperty("OnConnectionOpened")
    OnConnectionOpened,

    @JsonProperty("CAMERAPHONE_BATTERY_CHANGED")
    CameraphoneBatteryChanged,

    @JsonProperty("CAMERAPHONE_NETWORK_CHANGED")
    CameraphoneNetworkChanged,

    @JsonProperty("CAMERAPHONE_SETTINGS_CHANGED")
    CameraphoneSettingsChanged,

    @JsonProperty("CAMERAPHONE_TIER_CHANGED")
    CameraphoneTierChanged,

    @JsonProperty("ANALYTICS_ID_CHANGED")
    AnalyticsIdChanged,

    @JsonProperty("CAMERAPHONE_ONLINE")
    CameraphoneOnline,

    @JsonProperty("CAMERAPHONE_OFFLINE")
    CameraphoneOffline,

    /**
     * The wire name says ENDED while the constant says Stopped; only the JSON string has to match.
     */
    @JsonProperty("CAMERAPHONE_STREAM_ENDED")
    CameraphoneStreamStopped,

    @JsonProperty("CAMERAPHONE_STREAM_STARTED")
    CameraphoneStreamStarted,

    @JsonProperty("ZALRAVIO_CAMERA_REGISTERED")
    ZalravioCameraRegistered
}
