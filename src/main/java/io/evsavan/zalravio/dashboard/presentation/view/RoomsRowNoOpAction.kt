/*
 * Zero-argument callback singleton whose invocation does nothing and returns Unit.
 */
package io.evsavan.zalravio.dashboard.presentation.view

private object RoomsRowNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
