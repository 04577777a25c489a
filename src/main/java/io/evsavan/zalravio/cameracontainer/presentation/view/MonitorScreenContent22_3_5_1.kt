package io.evsavan.zalravio.cameracontainer.presentation.view

/**
 * Puts the view model into archive delete mode.
 */
internal class MonitorScreenContent22_3_5_1(private val viewModel: MonitorViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.archiveDeleteMode()
    }
}
