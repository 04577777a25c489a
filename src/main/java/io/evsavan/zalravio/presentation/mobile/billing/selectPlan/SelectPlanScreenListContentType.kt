/*
 * Maps an index to a content type by applying the item-based function to the list entry at that
 * index.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

private class SelectPlanScreenListContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
