/*
 * Component states; toString gives the class name, so Error prints as Error without its cause.
 */
package io.evsavan.videos.presentation.features.cameraphone.components

sealed class ComponentState {
    object Active : ComponentState()
    object Inactive : ComponentState()
    data class Error(val cause: Throwable) : ComponentState()

    override fun toString(): String = this.javaClass.simpleName
}
