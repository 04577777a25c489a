package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

/**
 * Function object that forwards an export id to the view model's delete request action; it keeps
 * no state.
 */
internal class RequestDeleteExportFunction(
    private val receiver: ArchiveExportsSharedViewModel,
) : Function1<String, Unit> {
    override fun invoke(exportId: String) = receiver.requestDeleteExport(exportId)
}
