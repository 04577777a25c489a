/*
 * Carries this scene's callbacks: a plain cancel, and a play callback that takes a String.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

typealias ArchiveExportsMessagePlay = (String) -> Unit

data class ArchiveExportsScenePayload(
    val onCancel: () -> Unit,
    val onPlay: ArchiveExportsMessagePlay,
)
