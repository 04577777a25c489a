package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

/**
 * Function object that forwards an export id to the view model's download action; the call returns
 * Unit.
 */
internal class DownloadFunction(
    private val receiver: ArchiveExportsSharedViewModel,
) : Function1<String, Unit> {
    override fun invoke(exportId: String) = receiver.download(exportId)
}
