/*
 * Fades the scanner background from transparent to black on execute, and from black back to
 * transparent on cancel.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands

import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.BarcodeScannerView
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.animateBackground
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.awaitAnimateBackground
import kotlinx.coroutines.delay

internal class AnimateTransparentToBlackBarcodeScannerBackgroundCommand(
    private val view: BarcodeScannerView,
    private val duration: Long
): AnimationCommand {
    override suspend fun execute() {
        view.awaitAnimateBackground(
            android.R.color.transparent,
            android.R.color.black,
            duration
        )
        // Holds on black for 100 ms after the fade has been awaited, so whatever runs after
        // execute starts only after this short pause.
        delay(100)
    }

    override suspend fun cancel() {
        // Swaps the two colors and calls animateBackground rather than the awaiting variant used
        // by execute, with no pause afterwards.
        view.animateBackground(
            android.R.color.black,
            android.R.color.transparent,
            duration
        )
    }
}
