/*
 * Stateless callback that does nothing, for any slot that needs a () -> Unit handler.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

internal data object PlayersNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
