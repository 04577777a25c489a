/*
 * Screen transitions the camera details view model triggers; implementations own the Android
 * Activity work.
 */
package io.evsavan.videos.presentation.features.cameradetails.viewmodel

interface CameraDetailActivityNavigator {

    fun goToDashboardActivity()

    fun goToCameraphoneActivity()

    fun startAddNewCameraActivity()

    fun goToSighInActivity()

    fun goToAuthActivity()

    fun showFeedbackForm()
}
