/*
 * Declares the single entry point, execute(), shared by session commands.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

interface SessionCommand {
    fun execute()
}
