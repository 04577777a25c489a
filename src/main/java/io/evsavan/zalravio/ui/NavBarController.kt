/*
 * Forwards show and hide calls to the two callbacks given at construction.
 */
package io.evsavan.zalravio.ui

class NavBarController(
    private val onShow: () -> Unit,
    private val onHide: () -> Unit
) {
    fun show() = onShow()
    fun hide() = onHide()
}
