/*
 * Turns a per-item key function into a lookup by index over the archive day list.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

private class ArchiveDayKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<MonitorViewModel.ArchiveDay>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
