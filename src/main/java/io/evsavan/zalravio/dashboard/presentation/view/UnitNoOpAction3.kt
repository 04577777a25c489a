package io.evsavan.zalravio.dashboard.presentation.view

/**
 * Shared no-op callback with no arguments, same behaviour as UnitNoOpAction.
 */
private object UnitNoOpAction3 : () -> Unit {
    override fun invoke() = Unit
}
