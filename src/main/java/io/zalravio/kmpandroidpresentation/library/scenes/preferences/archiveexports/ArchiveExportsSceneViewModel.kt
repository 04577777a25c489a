/*
 * Adapts the shared archive exports view model for Android; it adds nothing and only forwards the
 * payload to its shared parent.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.archiveexports

import io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports.ArchiveExportsScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports.ArchiveExportsSharedViewModel

class ArchiveExportsSceneViewModel(
    payload: ArchiveExportsScenePayload
) : ArchiveExportsSharedViewModel(payload)
