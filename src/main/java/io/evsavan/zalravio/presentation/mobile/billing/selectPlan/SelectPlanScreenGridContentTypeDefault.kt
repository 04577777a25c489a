package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

/**
 * Default grid content type: null puts every item in one type.
 */
private object SelectPlanScreenGridContentTypeDefault : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
