/*
 * An item-to-key function that ignores its argument and always returns null.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

private object SelectPlanScreenListKeyDefault : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
