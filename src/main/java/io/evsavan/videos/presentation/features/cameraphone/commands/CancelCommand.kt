/*
 * Session command whose execute() runs no code at all.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

class CancelCommand : AbstractSessionCommand() {

    override fun execute() {
    }
}
