package io.evsavan.zalravio.dashboard.presentation.view

/**
 * Callback singleton that takes a string, discards it and returns Unit without doing anything.
 */
private object StringNoOpAction : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
