/*
 * Passes lock and unlock calls to the given controllers, in list order.
 */
package io.evsavan.videos.presentation.features.cameraphone.power_control

import io.evsavan.videos.presentation.features.cameraphone.power_control.power_controllers.PowerController

class PowerControlFacadeImpl(private val powerControllers: List<PowerController>) : PowerControlFacade {

    override fun lockAll() {
        powerControllers.forEach { it.lock() }
    }

    override fun unlockAll() {
        powerControllers.forEach(::unlockIfHeld)
    }

    /**
     * Only releases locks that report themselves held, so calling unlockAll before lockAll, or
     * twice in a row, makes no release call on an unheld lock.
     */
    private fun unlockIfHeld(powerController: PowerController) {
        if (powerController.isHeld()) {
            powerController.unlock()
        }
    }
}
