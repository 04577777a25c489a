/*
 * Tears down a camera session by releasing each of its resolved components in a fixed order when
 * the command executes.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

import io.evsavan.videos.presentation.features.cameraphone.components.cache.CacheComponent
import io.evsavan.videos.presentation.features.cameraphone.components.camera.CameraComponent
import io.evsavan.videos.presentation.features.cameraphone.components.network.NetworkComponent
import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryStatusComponent
import io.evsavan.videos.presentation.features.cameraphone.components.transport.TransportComponent
import timber.log.Timber

class ShutdownCommand : AbstractSessionCommand() {

    /**
     * Each component is obtained through the componentResolver delegate inherited from
     * AbstractSessionCommand.
     */
    private val camera: CameraComponent by componentResolver()
    private val transport: TransportComponent by componentResolver()
    private val network: NetworkComponent by componentResolver()
    private val cache: CacheComponent by componentResolver()
    private val batteryStatus: BatteryStatusComponent by componentResolver()

    /**
     * Releases battery status, then camera, network, transport and cache; the debug log records
     * the CameraX unbinding right after camera release.
     */
    override fun execute() {
        batteryStatus.release()
        camera.release()
        Timber.d("CameraX unbinding")
        network.release()
        transport.release()
        cache.release()
    }
}
