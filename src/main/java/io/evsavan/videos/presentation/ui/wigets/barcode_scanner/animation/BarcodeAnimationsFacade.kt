/*
 * Suspending contract for playing the scanner's appearance and disappearance animations.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation

interface BarcodeAnimationsFacade {

    suspend fun animateAppearance()

    suspend fun animateDisappearance()
}
