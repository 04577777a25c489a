/*
 * Functional interface mapping one Android Size to another, usable as a lambda.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.camera

import android.util.Size

fun interface StreamSelectedResolutionProvider {
    fun provide(size: Size): Size
}
