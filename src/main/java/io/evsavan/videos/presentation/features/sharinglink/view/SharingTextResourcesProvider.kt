/*
 * Provides header title and subtitle strings from load state and archive/audio flags.
 */
package io.evsavan.videos.presentation.features.sharinglink.view

import io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModel

interface SharingTextResourcesProvider {

    fun getHeaderText(loadState: SharingLinkViewModel.State): String

    fun getHeaderSubtitleText(archive: Boolean, audio: Boolean): String

}
