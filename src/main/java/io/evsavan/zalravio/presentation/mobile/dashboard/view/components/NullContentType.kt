/*
 * Content-type function that returns null for every item, whatever its value.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
