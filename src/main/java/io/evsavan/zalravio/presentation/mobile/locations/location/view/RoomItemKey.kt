/*
 * Lets a lazy list ask for a row key by index alone: it looks up the room at that index and passes
 * both to the wrapped key function.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view

import io.evsavan.zalravio.locations.model.RoomUi

/**
 * Adapts a key function taking index and room into the index-only key lookup a lazy list needs.
 */
internal class RoomItemKey(
    private val key: Function2<Int, RoomUi, Any>,
    private val items: List<RoomUi>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        // Stable key for the row at index, built from its index and room; index must be within
        // items.
        return key(index, items[index])
    }
}
