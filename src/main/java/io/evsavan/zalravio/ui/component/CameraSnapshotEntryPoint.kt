package io.evsavan.zalravio.ui.component

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.evsavan.zalravio.snapshot.domain.repository.CameraSnapshotRepository

/**
 * Hilt entry point for accessing CameraSnapshotRepository in Compose context.
 *
 * @see [CameraSnapshotRepository] - the repository being accessed
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface CameraSnapshotEntryPoint {
    /**
     * Composables cannot take constructor injection, so this entry point gives them the singleton
     * repository from the application component.
     */
    fun cameraSnapshotRepository(): CameraSnapshotRepository
}
