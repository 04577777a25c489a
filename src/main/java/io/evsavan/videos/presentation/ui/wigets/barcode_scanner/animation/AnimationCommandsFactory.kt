/*
 * Builds the barcode scanner's animation facade for one BarcodeScannerView. Six commands, all
 * sharing the same view and duration, go into a LinkedList in a fixed order. The list is passed to
 * BarcodeAnimationsFacadeImpl, which is then wrapped in
 * BarcodeAnimationsFacadeDisappearanceControlDecorator. Callers see only the
 * BarcodeAnimationsFacade interface.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation

import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.BarcodeScannerView
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands.AnimateBlackToTransparentBarcodeScannerBackgroundCommand
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands.AnimateCornersGapAppearanceCommand
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands.AnimateScannerAppearanceCommand
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands.AnimateScannerGapAppearanceCommand
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands.AnimateScannerTextCommand
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands.AnimateTransparentToBlackBarcodeScannerBackgroundCommand
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands.AnimationCommand
import java.util.LinkedList

/**
 * Holds no state, so one instance can build any number of independent facades. Each create call
 * makes new command objects.
 */
class AnimationCommandsFactory {

    fun create(
        barcodeScannerView: BarcodeScannerView,
        duration: Long
    ): BarcodeAnimationsFacade {
        return BarcodeAnimationsFacadeDisappearanceControlDecorator(
            BarcodeAnimationsFacadeImpl(
                LinkedList<AnimationCommand>().apply {
                    add(
                        AnimateTransparentToBlackBarcodeScannerBackgroundCommand(
                            barcodeScannerView,
                            duration
                        )
                    )
                    add(
                        AnimateBlackToTransparentBarcodeScannerBackgroundCommand(
                            barcodeScannerView,
                            duration
                        )
                    )
                    add(AnimateScannerGapAppearanceCommand(barcodeScannerView, duration))
                    add(AnimateCornersGapAppearanceCommand(barcodeScannerView, duration))
                    add(AnimateScannerAppearanceCommand(barcodeScannerView, duration))
                    add(AnimateScannerTextCommand(barcodeScannerView, duration))
                }
            )
        )
    }
}
