/*
 * Analytics hooks the view model calls as premium activation is requested, succeeds or fails.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.viewmodel

interface CameraPhonePremiumActivationAnalythics {

    fun logSuccessPremium()

    fun logFailurePremium()

    fun logOpeningPremiumChange()

}
