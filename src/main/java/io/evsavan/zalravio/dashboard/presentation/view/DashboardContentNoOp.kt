/*
 * One shared stateless instance; calling it has no effect.
 */
package io.evsavan.zalravio.dashboard.presentation.view

/**
 * Does nothing when invoked, for callers that need a click callback.
 */
private object DashboardContentNoOp : () -> Unit {
    override fun invoke() = Unit
}
