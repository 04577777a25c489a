/*
 * Feeds each archive fragment list emitted for the camera into the ExoPlayer state manager.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun PlayersViewModel.collectArchiveFragments() {
    archiveFacade.getArchiveFragmentsFlow(cameraId).collect { fragments ->
        exoPlayerStateManager.updateArchiveFragments(fragments)
    }
}
