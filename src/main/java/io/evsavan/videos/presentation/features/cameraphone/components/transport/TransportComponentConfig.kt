/*
 * Holds the transport context and connection as one data class, so equality compares both and copy
 * can replace either one alone.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import com.evsavan.videos.hls_streaming.TransportConfiguration

import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponentConfig

data class TransportComponentConfig(
    val context: TransportConfiguration.Context,
    val connection: TransportConfiguration.Connection
) : BaseComponentConfig {

    companion object {
        /**
         * Both parts come from their own createEmpty factories.
         */
        fun createEmpty(): TransportComponentConfig {
            return TransportComponentConfig(
                context = TransportConfiguration.Context.createEmpty(),
                connection = TransportConfiguration.Connection.createEmpty()
            )
        }
    }
}
