/*
 * Models the closed set of control commands as a sealed hierarchy, so a `when` over ControlCommand
 * can be checked for exhaustiveness. Commands built with reply details override responseTopic and
 * correlationData; the rest keep the base's empty defaults.
 */
package io.evsavan.cameraphone.domain.models

/**
 * Open properties let subclasses redeclare them in their constructors, which brings them into
 * data-class equals, hashCode and copy.
 */
sealed class ControlCommand(open val responseTopic: String="", open val correlationData: String="") {
    /**
     * Both url and audioFormat are nullable, so handlers must cope with either being absent.
     */
    data class PlayAudio(val url: String?, val audioFormat: String?, override val responseTopic: String, override val correlationData: String): ControlCommand(responseTopic, correlationData)
    /**
     * Carries no reply details, like SwitchStreamStateRequest, SendSnapshot and Restart.
     */
    data class StreamingModeChanged(val streamingMode: String) : ControlCommand()
    data class SwitchStreamStateRequest(val startStream: Boolean) : ControlCommand()
    data class UpdateVideo(val settings: VideoSettings, override val responseTopic: String, override val correlationData: String) : ControlCommand(responseTopic, correlationData)
    data class UpdateMicrophone(val settings: MicrophoneSettings, override val responseTopic: String, override val correlationData: String) : ControlCommand(responseTopic, correlationData)
    data class UpdateMotionDetection(val settings: MotionSettings, override val responseTopic: String, override val correlationData: String) : ControlCommand(responseTopic, correlationData)
    data class UpdateTorch(val settings: TorchSettings, override val responseTopic: String, override val correlationData: String) : ControlCommand(responseTopic, correlationData)
    /**
     * A data object has a single instance and takes no parameters.
     */
    data object SendSnapshot : ControlCommand()
    data object Restart : ControlCommand()
    data class RefreshFeatures(override val responseTopic: String, override val correlationData: String) : ControlCommand(responseTopic, correlationData)
    data class RefreshSettings(override val responseTopic: String, override val correlationData: String) : ControlCommand(responseTopic, correlationData)
}
