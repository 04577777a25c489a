package io.evsavan.zalravio.dashboard.presentation.view

/**
 * Zero-argument callback singleton that performs no work and simply returns Unit when invoked.
 */
private object UnitNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
