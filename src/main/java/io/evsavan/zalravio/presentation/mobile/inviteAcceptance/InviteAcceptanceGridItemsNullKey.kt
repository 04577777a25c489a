/*
 * A function that ignores its item and always returns null.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

object InviteAcceptanceGridItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
