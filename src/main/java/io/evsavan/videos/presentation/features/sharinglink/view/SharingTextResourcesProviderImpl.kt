/*
 * Builds the sharing-link dialog's header texts from Android string resources through the given
 * Context: one title picked by dialog state, and one subtitle assembled from content flags.
 */
package io.evsavan.videos.presentation.features.sharinglink.view

import android.content.Context
import io.evsavan.videos.R
import io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModel.State

internal class SharingTextResourcesProviderImpl(
    private val context: Context
) : SharingTextResourcesProvider {

    override fun getHeaderText(state: State): String {
        return context.getString(
            when (state) {
                // The when has no else branch, so each State value needs its own case here.
                State.DEFAULT -> R.string.sharing_link_dialog_title_default
                State.SETTINGS -> R.string.sharing_link_dialog_title_settings
            }
        )
    }

    override fun getHeaderSubtitleText(
        archive: Boolean,
        audio: Boolean,
    ): String {
        val listOfResources = mutableListOf<Int>()

        listOfResources.add(R.string.sharing_link_dialog_subtitle)
        if (archive) listOfResources.add(R.string.sharing_link_dialog_subtitle_archive)
        if (audio) listOfResources.add(R.string.sharing_link_dialog_subtitle_audio)


        // The base subtitle always comes first, then the archive and audio parts in that order,
        // joined by single spaces; with both flags false only the base text is returned.
        return listOfResources.joinToString(separator = " ") {
            context.getString(it)
        }
    }
}
