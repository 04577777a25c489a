/*
 * Wraps viewModel.archiveDeleteMode as a no-argument callback object that can be called any number
 * of times.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

/**
 * Puts the view model into archive delete mode.
 */
internal class StartArchiveDeleteModeAction(private val viewModel: MonitorViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.archiveDeleteMode()
    }
}
