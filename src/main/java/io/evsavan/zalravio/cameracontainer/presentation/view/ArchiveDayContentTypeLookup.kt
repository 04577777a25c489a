/*
 * Turns a per-item contentType function into a lookup by index over the archive day list.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

private class ArchiveDayContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<MonitorViewModel.ArchiveDay>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
