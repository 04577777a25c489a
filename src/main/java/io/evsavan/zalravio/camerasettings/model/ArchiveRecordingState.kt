/*
 * Holds an archive recording mode, defaulting to always and pending.
 */
package io.evsavan.zalravio.camerasettings.model

data class ArchiveRecordingState(
    val current: ArchiveRecording = ArchiveRecording.always,
    val isPending: Boolean = true
)
