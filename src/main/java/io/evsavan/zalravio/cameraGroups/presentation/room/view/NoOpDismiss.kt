/*
 * A stateless no-argument dismiss callback whose invocation has no effect.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

internal object NoOpDismiss : () -> Unit {
    override fun invoke() {}
}
