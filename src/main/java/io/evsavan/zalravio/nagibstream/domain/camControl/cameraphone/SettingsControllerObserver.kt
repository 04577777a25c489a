/*
 * Collects the local camera's settings controller state flow into the controller through a
 * SettingsControllerCollector.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

class SettingsControllerObserver(private val controller: CameraphoneController) {
    suspend fun observe() {
        // localCamera is read once for each call to observe.
        controller.localCamera
            .settingsControllerStateFlow
            .collect(SettingsControllerCollector(controller))
    }
}
