package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

/**
 * Function object that forwards an export id to the view model's cancel-downloading action; it
 * keeps no state.
 */
internal class CancelDownloadingFunction(
    private val receiver: ArchiveExportsSharedViewModel,
) : Function1<String, Unit> {
    override fun invoke(exportId: String) = receiver.cancelDownloading(exportId)
}
