/*
 * Sealed set of states for a fragment download: idle, cancelled, failed, in progress, or finished
 * with the resulting file Uri.
 */
package io.evsavan.videos.presentation.features.archive.history.fragmentdownload.state

import android.net.Uri

sealed class DownloadFragmentState {
    object Idle: DownloadFragmentState()
    object Cancel: DownloadFragmentState()
    object Error: DownloadFragmentState()
    object Downloading: DownloadFragmentState()
    data class Success(val uri: Uri): DownloadFragmentState()
}
