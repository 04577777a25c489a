package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

/**
 * Wraps one view-model action as a plain function object, so a caller can hold it without a lambda
 * capturing the view model.
 */
internal class RequestRemoveDownloadFunction(
    private val receiver: ArchiveExportsSharedViewModel,
) : Function1<String, Unit> {
    override fun invoke(exportId: String) = receiver.requestRemoveDownload(exportId)
}
