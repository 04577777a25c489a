/*
 * Keeps a screen state holding two lists: downloads in progress and archive files already on
 * storage, each sorted newest first by the timestamp parsed from its file name. When the container
 * is created, it collects the manager's current downloads. On each emission it drops and
 * unregisters any download whose file name already appears among the downloaded files, rebuilds
 * the active list and then rescans storage. The rescan builds completed entries with duration and
 * thumbnail, then removes active entries that are both Completed and matched by name. Cancel and
 * restart act on one entry and do nothing if that entry has no id or url.
 */
package io.evsavan.zalravio.presentation.mobile.downloads

import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.common.file.FileManager
import io.evsavan.zalravio.monitor.domain.DownloadStatusManager
import io.evsavan.zalravio.monitor.domain.Downloader
import io.evsavan.zalravio.monitor.domain.model.DownloadingStatusType
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

internal class DownloadsViewModel @Inject constructor(
    private val downloadStatusManager: DownloadStatusManager,
    private val downloader: Downloader,
) : ViewModel(), ContainerHost<DownloadsViewModel.State, DownloadsViewModel.Event> {

    override val container = viewModelScope.container<State, Event>(
        initialState = State(),
        onCreate = {
            listenDownloadsInProgress()
        },
    )

    private fun listenDownloadsInProgress() = intent {
        // Collection runs only while the container has subscribers, and starts over when a
        // subscriber returns.
        repeatOnSubscription {
            downloadStatusManager.currentDownloads.collect {
                val activeDownloads = it.mapNotNull { status ->
                    // A download whose file is already in the downloaded list is no longer tracked
                    if (state.downloadedFiles.any { it.fileName == status.fileName }) {
                        downloadStatusManager.removeDownload(status.id)
                        return@mapNotNull null
                    }
                    val fileDetails = FileManager.parseArchiveFileName(status.fileName)
                    return@mapNotNull DownloadUi(
                        downloadId = status.id,
                        cameraName = fileDetails.cameraName,
                        url = status.url,
                        timestamp = fileDetails.timestamp,
                        downloadingStatusType = status.statusType,
                        downloadingProgress = status.downloadedPercentage,
                        fileName = status.fileName,
                    )
                }.sortedByDescending { downloadUi ->
                    downloadUi.timestamp
                }.toImmutableList()
                reduce {
                    state.copy(activeDownloads = activeDownloads)
                }
                // Storage is rescanned after every emission, so a download that has just completed
                // is checked against the files now on disk.
                refreshFilesList()
            }
        }
    }

    internal fun refreshFilesList() = intent {
        val customSdDirFiles = FileManager.getArchiveFiles()

        val downloadedFiles = customSdDirFiles.map {
            // Each file is parsed, measured and thumbnailed in its own coroutine on the IO
            // dispatcher. awaitAll returns the results in input order before they are sorted.
            viewModelScope.async(Dispatchers.IO) {
                val fileDetails = FileManager.parseArchiveFileName(it.name)
                DownloadUi(
                    cameraName = fileDetails.cameraName,
                    timestamp = fileDetails.timestamp,
                    downloadingStatusType = DownloadingStatusType.Completed,
                    fileName = it.name,
                    filePath = it.path,
                    downloadingProgress = 1f,
                    videoDuration = FileManager.getVideoDuration(it),
                    thumbnail = FileManager.getVideoThumbnail(it)?.asImageBitmap(),
                )
            }
        }.awaitAll().sortedByDescending { downloadUi ->
            downloadUi.timestamp
        }.toImmutableList()

        // Entries that are running or failed stay in the list even if a file with a matching name
        // exists, because only Completed ones are removed.
        val activeDownloads = state.activeDownloads.filter { activeDownload ->
            !fileIsAvailable(activeDownload, downloadedFiles)
        }.toImmutableList()
        // loading stays true until the first rescan has finished.
        reduce { state.copy(loading = false, downloadedFiles = downloadedFiles, activeDownloads = activeDownloads) }
    }

    private fun fileIsAvailable(
        activeDownload: DownloadUi,
        downloadedFiles: ImmutableList<DownloadUi>,
    ) =
        activeDownload.downloadingStatusType == DownloadingStatusType.Completed &&
                downloadedFiles.any {
                    // The match is by substring, so an active name "a.mp4" also matches a
                    // downloaded "copy_a.mp4".
                    it.fileName.contains(
                        activeDownload.fileName
                    )
                }

    fun cancelDownload(download: DownloadUi) = intent {
        download.downloadId?.let { downloadId ->
            downloader.cancelDownload(downloadId)
        }
    }

    fun restartDownload(download: DownloadUi) = intent {
        download.url?.let { url ->
            reduce {
                // remove takes out the first entry equal to the given one. If the state entry has
                // changed since the caller got it, nothing is removed.
                state.copy(activeDownloads = state.activeDownloads.toMutableList().apply {
                    remove(download)
                }.toImmutableList())
            }
            // The request reuses the old file name and runs after the entry is removed, so the row
            // stays gone until a later emission lists it.
            downloader.downloadVideo(url, download.fileName)
        }

    }

    /**
     * Both lists start empty, and loading starts true.
     */
    data class State(
        val loading: Boolean = true,
        val activeDownloads: ImmutableList<DownloadUi> = persistentListOf(),
        val downloadedFiles: ImmutableList<DownloadUi> = persistentListOf(),
    )

    internal interface Event
}
