/*
 * Wraps a throwable as either a Common error or a Fatal one; BaseComponent.postComponentError logs
 * the two kinds with different messages.
 */
package io.evsavan.videos.presentation.features.cameraphone.components

sealed class ComponentError(open val cause: Throwable) {
    data class Common(
        override val cause: Throwable,
    ) : ComponentError(cause)

    data class Fatal(
        override val cause: Throwable,
    ) : ComponentError(cause)
}
