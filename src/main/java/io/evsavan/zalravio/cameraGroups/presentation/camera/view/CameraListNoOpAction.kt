/*
 * One shared instance stands in wherever a callback is required but nothing should run.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

// No-op default callback.
internal object CameraListNoOpAction : () -> Unit {
    override fun invoke() {}
}
