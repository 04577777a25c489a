/*
 * Key function that returns null for every item, whatever its value.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
