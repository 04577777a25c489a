/*
 * A contract for transports that expose a discovery registration listener and whether registration
 * is active.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import io.evsavan.videos.presentation.features.cameraphone.components.transport.nsddiscovery.DiscoveryRegistrationListener

interface Discoverable {
    val discoveryListener: DiscoveryRegistrationListener
    val isDiscoveryRegistered: Boolean
}
