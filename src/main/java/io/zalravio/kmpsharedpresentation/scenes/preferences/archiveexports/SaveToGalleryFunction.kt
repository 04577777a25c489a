package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

/**
 * Two-argument function object; the order is export id first, then the range label, as the view
 * model expects.
 */
internal class SaveToGalleryFunction(
    private val receiver: ArchiveExportsSharedViewModel,
) : Function2<String, String, Unit> {
    override fun invoke(exportId: String, rangeLabel: String) = receiver.saveToGallery(exportId, rangeLabel)
}
