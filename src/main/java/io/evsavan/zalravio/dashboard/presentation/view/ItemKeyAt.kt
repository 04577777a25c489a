/*
 * Maps a lazy-list index to an item key by applying the key function to that camera.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi

internal class ItemKeyAt(
    private val key: (CameraDashboardUi) -> Any,
    private val cameras: List<CameraDashboardUi>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(cameras[index])
}
