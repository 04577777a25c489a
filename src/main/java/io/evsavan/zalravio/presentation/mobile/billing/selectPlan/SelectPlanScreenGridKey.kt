/*
 * Turns an item-to-key function into an index-to-key function by reading the list entry at that
 * index.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

private class SelectPlanScreenGridKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
