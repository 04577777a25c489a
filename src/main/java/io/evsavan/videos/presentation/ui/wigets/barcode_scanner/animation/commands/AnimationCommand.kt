/*
 * Contract for one scanner animation step: execute plays it, and cancel reverses it.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands

interface AnimationCommand {
    suspend fun execute()
    suspend fun cancel()
}
