/*
 * Turns download states from the fragment's download controller into export UI steps: a progress
 * dialog while downloading, finishing with the file URI on success, closing on error or cancel,
 * and nothing on idle. With no controller, nothing is collected.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import io.evsavan.videos.presentation.features.archive.history.fragmentdownload.state.DownloadFragmentState

import kotlinx.coroutines.flow.collect

internal suspend fun CameraDetailsFragment.observeExportEvents() =
    downloadController?.observe()?.collect {
        when (it) {
            is DownloadFragmentState.Downloading -> showProgressDialog()
            is DownloadFragmentState.Success -> completeDownloading(it.uri)
            is DownloadFragmentState.Error -> closeExportingWithError()
            is DownloadFragmentState.Cancel -> closeExporting()
            is DownloadFragmentState.Idle -> Unit
        }
    }
