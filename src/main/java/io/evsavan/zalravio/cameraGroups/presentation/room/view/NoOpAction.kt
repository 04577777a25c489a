/*
 * A shared, stateless no-argument callback that does nothing when invoked.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
