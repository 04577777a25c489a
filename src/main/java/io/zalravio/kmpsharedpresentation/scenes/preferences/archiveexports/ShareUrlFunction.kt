package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

/**
 * Function object that forwards an export id to the view model's share-url action; it keeps no
 * state.
 */
internal class ShareUrlFunction(
    private val receiver: ArchiveExportsSharedViewModel,
) : Function1<String, Unit> {
    override fun invoke(exportId: String) = receiver.shareUrl(exportId)
}
