/*
 * RxJava Action whose run does nothing, usable as a no-op completion callback.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import io.reactivex.functions.Action

private class PostStreamStartAction : Action {
    override fun run() {}
}
