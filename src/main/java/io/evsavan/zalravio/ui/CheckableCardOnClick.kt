/*
 * A singleton no-argument callback; calling it has no effect at all.
 */
package io.evsavan.zalravio.ui

data object CheckableCardOnClick : () -> Unit {
    override operator fun invoke() {}
}
