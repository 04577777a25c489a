/*
 * Combines a P2P transport with discovery registration state.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import com.evsavan.videos.hls_streaming.P2PTransport

interface P2PDiscoverableTransport: P2PTransport, Discoverable {
}
