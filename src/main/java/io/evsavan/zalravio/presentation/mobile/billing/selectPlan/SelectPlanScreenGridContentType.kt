/*
 * Turns an item-to-content-type function into an index-based one by looking up the list entry
 * first.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

private class SelectPlanScreenGridContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
