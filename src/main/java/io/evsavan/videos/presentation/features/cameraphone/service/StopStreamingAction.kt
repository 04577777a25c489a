/*
 * Function object that takes no arguments and does nothing when invoked.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

private class StopStreamingAction : () -> Unit {
    override fun invoke() {}
}
