/*
 * Builds the facade over three controllers: a partial CPU wake lock, a high-performance Wi-Fi lock
 * and a Wi-Fi multicast lock, each made from the given context.
 */
package io.evsavan.videos.presentation.features.cameraphone.power_control

import android.content.Context
import io.evsavan.videos.presentation.features.cameraphone.power_control.power_controllers.CpuPowerController
import io.evsavan.videos.presentation.features.cameraphone.power_control.power_controllers.NsdDiscoveryWakelock
import io.evsavan.videos.presentation.features.cameraphone.power_control.power_controllers.PowerController
import io.evsavan.videos.presentation.features.cameraphone.power_control.power_controllers.WiFiPowerController

class PowerControlFacadeFactory {
    fun create(context: Context): PowerControlFacade {
        val cpuController = CpuPowerController(context)
        val wifiController = WiFiPowerController(context)
        val nsdDiscoveryWakelock = NsdDiscoveryWakelock(context)
        // List order sets the order in which lockAll and unlockAll visit the controllers, and each
        // call to create makes new, separate locks.
        return PowerControlFacadeImpl(listOf<PowerController>(cpuController, wifiController, nsdDiscoveryWakelock))
    }
}
