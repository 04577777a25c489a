/*
 * Runs appearance by executing each command in list order, one after another, and runs
 * disappearance by cancelling commands from the end of the list.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation

import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands.AnimationCommand

class BarcodeAnimationsFacadeImpl(
    private val animationCommands: List<AnimationCommand>
) : BarcodeAnimationsFacade {

    override suspend fun animateAppearance() {
        animationCommands.forEach { animationCommand ->
            animationCommand.execute()
        }
    }

    override suspend fun animateDisappearance() {
        // Stops at index 2, so the first two commands are never cancelled; with fewer than three
        // commands the loop does not run at all.
        for (i in animationCommands.size - 1 downTo 2) {
            val animationCommand = animationCommands[i]
            animationCommand.cancel()
        }
    }

}
