/*
 * Adapts a key function that takes an index and an item into a lookup by index only, fetching the
 * CameraUi at that index.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

public class ItemsIndexedKey(
    private val key: Function2<Int, CameraUi, Any>,
    private val items: List<CameraUi>
) : Function1<Int, Any> {
    public override fun invoke(index: Int): Any = key(index, items[index])
}
