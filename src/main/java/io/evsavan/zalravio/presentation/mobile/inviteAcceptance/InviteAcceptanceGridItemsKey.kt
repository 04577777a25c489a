/*
 * Derives a lazy grid key from the InviteCamera at an index.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import io.evsavan.zalravio.accessManagement.domain.model.InviteCamera

class InviteAcceptanceGridItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<InviteCamera>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return items[index].let(key)
    }

}
