/*
 * Fades the scanner view's background from black to transparent on execute and from transparent
 * back to black on cancel, both over the same duration.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands

import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.BarcodeScannerView
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.animateBackground
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.awaitAnimateBackground
import kotlinx.coroutines.delay

class AnimateBlackToTransparentBarcodeScannerBackgroundCommand(
    private val view: BarcodeScannerView,
    private val duration: Long
) : AnimationCommand {

    override suspend fun execute() {
        view.animateBackground(
            from = android.R.color.black,
            to = android.R.color.transparent,
            duration = duration
        )
    }

    override suspend fun cancel() {
        // Unlike execute, cancel calls the await variant, with the colors reversed.
        view.awaitAnimateBackground(
            from = android.R.color.transparent,
            to = android.R.color.black,
            duration = duration
        )
        // Cancel suspends for a further 100 ms after the reverse background call returns, and only
        // then finishes.
        delay(100)
    }
}
