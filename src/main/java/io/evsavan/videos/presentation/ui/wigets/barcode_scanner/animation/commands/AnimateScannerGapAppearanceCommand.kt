/*
 * Fades in or out the four side background panels that frame the scanner gap inside a
 * BarcodeScannerView, as one suspendable animation step. Both methods look up the panels by id on
 * each call and start all four with the same duration. They then suspend until the left panel
 * reports completion.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands

import io.evsavan.videos.R
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.BarcodeScannerView
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundBottomView
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundLeftView
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundRightView
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundTopView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class AnimateScannerGapAppearanceCommand(
    private val view: BarcodeScannerView,
    private val duration: Long
) : AnimationCommand {
    /**
     * The top, bottom and right panels start without a callback, so completion is tracked only
     * through the left panel, which starts last. If its callback never runs, this call stays
     * suspended.
     */
    override suspend fun execute() = suspendCoroutine { continuation ->
        with(view) {
            findViewById<BackgroundTopView>(R.id.barcode_scanner_background_top)
                .animateAppearance(duration)

            findViewById<BackgroundBottomView>(R.id.barcode_scanner_background_bottom)
                .animateAppearance(duration)

            findViewById<BackgroundRightView>(R.id.barcode_scanner_background_right)
                .animateAppearance(duration)

            findViewById<BackgroundLeftView>(R.id.barcode_scanner_background_left)
                .animateAppearance(duration) {
                    // A continuation from suspendCoroutine may be resumed only once, so this
                    // callback must fire exactly once per animation.
                    continuation.resume(Unit)
                }
        }
    }

    /**
     * Mirrors execute, using animateDisappearance with the same duration, and again resumes only
     * through the left panel's callback.
     */
    override suspend fun cancel() = suspendCoroutine { continuation ->
        with(view) {
            findViewById<BackgroundTopView>(R.id.barcode_scanner_background_top)
                .animateDisappearance(duration)

            findViewById<BackgroundBottomView>(R.id.barcode_scanner_background_bottom)
                .animateDisappearance(duration)

            findViewById<BackgroundRightView>(R.id.barcode_scanner_background_right)
                .animateDisappearance(duration)

            findViewById<BackgroundLeftView>(R.id.barcode_scanner_background_left)
                .animateDisappearance(duration) { continuation.resume(Unit) }
        }
    }
}
