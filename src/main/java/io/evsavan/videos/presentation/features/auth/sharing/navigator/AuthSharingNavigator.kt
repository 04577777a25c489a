/*
 * Navigation contract for leaving the auth sharing screen for the camera phone screen.
 */
package io.evsavan.videos.presentation.features.auth.sharing.navigator

interface AuthSharingNavigator {
    fun openCameraPhone()
}
