/*
 * Maps a grid index to its InviteCamera, then to a content type.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import io.evsavan.zalravio.accessManagement.domain.model.InviteCamera

class InviteAcceptanceGridItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<InviteCamera>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = items[index].let(contentType)
}
