/*
 * A content-type function that returns null for any item.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

internal object ThreeInARowItemDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
