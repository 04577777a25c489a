package io.evsavan.zalravio.cameraGroups.presentation.location.view

// All items share the same (null) content type
private class IndexedItemType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Returns null for every index, whether the item is null or not.
     */
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
