/*
 * Holds a camera's feature set as read from JSON, with one optional, typed feature object for each
 * key named in @JsonProperty.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable and defaults to null, so an instance can carry any subset of
 * features. Callers must null-check each one before use. The JSON key "audioMessage" maps to the
 * property ptt.
 */
data class FeaturesResponse(
    @JsonProperty("eventDetection")
    val eventDetection: EventDetectionFeature? = null,
    @JsonProperty("imageMirror")
    val imageMirror: ImageMirrorFeature? = null,
    @JsonProperty("imageRotation")
    val imageRotation: ImageRotationFeature? = null,
    @JsonProperty("torch")
    val torch: TorchFeature? = null,
    @JsonProperty("microphone")
    val microphone: MicrophoneFeature? = null,
    @JsonProperty("nightmode")
    val nightmode: NightmodeFeature? = null,
    @JsonProperty("ptz")
    val ptz: PtzFeature? = null,
    @JsonProperty("audioMessage")
    val ptt: PttFeature? = null,
    @JsonProperty("timezone")
    val timezone: TimezoneFeature? = null,
    @JsonProperty("video")
    val video: VideoFeature? = null,
    @JsonProperty("localStorage")
    val localStorage: LocalStorageFeature? = null,
    @JsonProperty("vpn")
    val vpn: VpnFeature? = null,
    @JsonProperty("ethernet")
    val ethernet: EthernetFeature? = null,
    @JsonProperty("wifi")
    val wifi: WifiFeature? = null,
    @JsonProperty("webInterfaceAccess")
    val webInterfaceAccess: WebInterfaceAccessFeature? = null
)
