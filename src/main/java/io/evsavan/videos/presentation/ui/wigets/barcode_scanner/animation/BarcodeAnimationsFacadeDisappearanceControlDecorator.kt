/*
 * Wraps another BarcodeAnimationsFacade and forwards disappearance only after an appearance has
 * finished, tracking that in one flag held by this instance.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation

class BarcodeAnimationsFacadeDisappearanceControlDecorator(
    private val barcodeAnimationsFacade: BarcodeAnimationsFacade
) : BarcodeAnimationsFacade {

    private var animationWasShown: Boolean = false

    override suspend fun animateAppearance() {
        barcodeAnimationsFacade.animateAppearance()

        animationWasShown = true
    }

    override suspend fun animateDisappearance() {
        if (animationWasShown) {
            animateDisappearanceAndPreventShowItAgain()
        }
    }

    /**
     * Runs the wrapped disappearance whatever the flag says, then clears the flag, so later
     * animateDisappearance calls do nothing until another appearance runs.
     */
    suspend fun animateDisappearanceAndPreventShowItAgain() {
        barcodeAnimationsFacade.animateDisappearance()

        animationWasShown = false
    }

}
