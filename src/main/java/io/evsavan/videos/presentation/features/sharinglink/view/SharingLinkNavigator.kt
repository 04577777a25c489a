/*
 * Opens a share action for a sharing link's URL.
 */
package io.evsavan.videos.presentation.features.sharinglink.view

interface SharingLinkNavigator {

    fun showSharedCameraScreen(url: String)
}
