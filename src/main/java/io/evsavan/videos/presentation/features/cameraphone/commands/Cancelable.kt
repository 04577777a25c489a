/*
 * Marks a command whose ongoing work can be stopped through cancel().
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

interface Cancelable {

    fun cancel()
}
