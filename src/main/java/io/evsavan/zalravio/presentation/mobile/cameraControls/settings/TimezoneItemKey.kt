/*
 * Turns an (index, item) key function into an index-only key lambda by fetching the item at that
 * index.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import io.evsavan.zalravio.cameraControls.model.TimezoneUi

private class TimezoneItemKey(
    private val key: (Int, TimezoneUi) -> Any,
    private val items: List<TimezoneUi>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
