/*
 * A singleton no-argument callback whose invoke body is empty, doing nothing.
 */
package io.evsavan.zalravio.ui

data object CheckableCardPreviewOnClick : () -> Unit {
    override operator fun invoke() {}
}
