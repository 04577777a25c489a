/*
 * States of one video export: idle, in progress, failed, cancelled, or finished with the saved
 * file's Uri.
 */
package io.evsavan.zalravio.monitor.player.data.export

import android.net.Uri

sealed class DownloadState {
    object Default : DownloadState()
    object Downloading : DownloadState()
    object Error : DownloadState()
    object Cancel : DownloadState()
    data class Success(
        val uri: Uri,
    ) : DownloadState()
}
