/*
 * Names two player modes, LIVE and ARCHIVE, with no attached data.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

enum class PlayerMode {
    LIVE,
    ARCHIVE
}
