package io.evsavan.zalravio.dashboard.presentation.view

/**
 * Callback singleton that accepts any string, ignores it and has no effect when invoked.
 */
private object StringNoOpAction2 : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
