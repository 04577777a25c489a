/*
 * Wraps the view model's orientation handler as an (Int) -> Unit object for callers that expect a
 * plain callback.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

/**
 * Passes each sensor orientation value through to the view model unchanged.
 */
internal class SensorOrientationChangeAction(private val viewModel: MonitorViewModel) : Function1<Int, Unit> {
    override fun invoke(orientation: Int) {
        viewModel.onSensorOrientationChanged(orientation)
    }
}
