/*
 * Ends a streaming session by shutting down its components in a fixed order. It stops orientation
 * listening, sends the stream-stop notification over the network, detaches and destroys the camera
 * stream, unregisters the discovery service and logs the end in analytics. Stopping the transport
 * is handed to the cache as a callback rather than done here.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

import io.evsavan.videos.presentation.features.cameraphone.components.analytics.AnalyticsComponent
import io.evsavan.videos.presentation.features.cameraphone.components.cache.CacheComponent
import io.evsavan.videos.presentation.features.cameraphone.components.camera.CameraComponent
import io.evsavan.videos.presentation.features.cameraphone.components.discovery.DiscoveryComponent
import io.evsavan.videos.presentation.features.cameraphone.components.network.NetworkComponent
import io.evsavan.videos.presentation.features.cameraphone.components.optional.OrientationListenerComponent
import io.evsavan.videos.presentation.features.cameraphone.components.transport.TransportComponent

class StopStreamCommand : AbstractSessionCommand() {

    private val camera: CameraComponent by componentResolver()
    private val transport: TransportComponent by componentResolver()
    private val network: NetworkComponent by componentResolver()
    private val cache: CacheComponent by componentResolver()
    private val analytics: AnalyticsComponent by componentResolver()
    private val orientation: OrientationListenerComponent by componentResolver()
    private val discoveryComponent: DiscoveryComponent by componentResolver()

    override fun execute() {
        orientation.stop()
        network.sendStreamStopNotification()
        // When the camera has no stream, the detach, stop-recording and destroy steps are skipped,
        // but the steps after this block still run.
        camera.stream()?.apply {
            setOutputFrameChannel(null)
            stopRecording()
            camera.destroyStream()
        }
        discoveryComponent.unregisterService("")

        analytics.logStreamEnded()
        // `execute` returns with the transport still running, because `transport.stop()` only runs
        // when the cache invokes this callback.
        val onCacheEmptyCallback = Runnable {
            transport.stop()
        }
        cache.setOnEmptyStateCallback(onCacheEmptyCallback)
    }

}
