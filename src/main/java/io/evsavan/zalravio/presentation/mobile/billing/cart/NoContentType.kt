/*
 * A content-type function that returns null for every item, whatever is passed in.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

object NoContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
