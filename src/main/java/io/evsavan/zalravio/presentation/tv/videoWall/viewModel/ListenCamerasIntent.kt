package io.evsavan.zalravio.presentation.tv.videoWall.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal class ListenCamerasIntent(
    private val viewModel: VideoWallViewModel,
    private val intent: Syntax<VideoWallViewModel.State, VideoWallViewModel.Event>,
) {
    /**
     * Suspends for as long as the use case flow keeps emitting, so the caller's coroutine stays
     * busy.
     */
    suspend fun execute() {
        viewModel.getCameraLocationStructureFlowUseCase().collect(
            CameraStructureCollector(
                intent = intent,
                viewModel = viewModel
            )
        )
    }
}
