/*
 * Forwards show and hide calls to callbacks supplied by the caller.
 */
package io.evsavan.zalravio.application.utils.navigator

class NavBarController(
    private val onShow: () -> Unit,
    private val onHide: () -> Unit
) {
    fun show() = onShow()
    fun hide() = onHide()
}
