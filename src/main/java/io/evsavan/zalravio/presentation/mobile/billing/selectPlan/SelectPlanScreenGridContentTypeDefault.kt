/*
 * An item-to-content-type function that ignores its argument and always returns null.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

private object SelectPlanScreenGridContentTypeDefault : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
