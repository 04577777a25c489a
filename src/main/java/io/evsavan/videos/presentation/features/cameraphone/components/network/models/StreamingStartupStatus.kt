/*
 * States reported while a stream starts up; only Started carries data, namely the streaming
 * configuration and a premium flag.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.network.models

sealed class StreamingStartupStatus {
    object ValidateRegistration : StreamingStartupStatus()
    object Registering : StreamingStartupStatus()
    object CreateStream : StreamingStartupStatus()
    object UpdateStream : StreamingStartupStatus()
    object Starting : StreamingStartupStatus()
    data class Started(val streamingConfig: StreamingConfiguration, val premium: Boolean) : StreamingStartupStatus()

    /**
     * Gives the plain class name for the object states, for example "Starting".
     */
    override fun toString(): String {
        return javaClass.simpleName
    }

}
