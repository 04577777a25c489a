/*
 * Fades the Lottie view with id barcode_scanner_view in on execute and out on cancel, both over
 * the constructor's duration. The view is looked up again on each call.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands

import com.airbnb.lottie.LottieAnimationView
import io.evsavan.videos.R
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.BarcodeScannerView
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.animateAlphaDisappearanceAndSetInvisible
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.setVisibleAndAnimateAlphaAppearance

class AnimateScannerAppearanceCommand(
    private val view: BarcodeScannerView,
    private val duration: Long
) : AnimationCommand {

    override suspend fun execute() {
        view
            .findViewById<LottieAnimationView>(R.id.barcode_scanner_view)
            .setVisibleAndAnimateAlphaAppearance(duration)

    }

    override suspend fun cancel() {
        // Cancel uses the same hide call as the first seven corner views, not the await variant.
        view
            .findViewById<LottieAnimationView>(R.id.barcode_scanner_view)
            .animateAlphaDisappearanceAndSetInvisible(duration)
    }

}
