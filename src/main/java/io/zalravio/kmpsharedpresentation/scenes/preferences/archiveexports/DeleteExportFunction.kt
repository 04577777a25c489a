package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

/**
 * Function object that forwards an export id to the view model's delete action, without asking for
 * confirmation first.
 */
internal class DeleteExportFunction(
    private val receiver: ArchiveExportsSharedViewModel,
) : Function1<String, Unit> {
    override fun invoke(exportId: String)  = receiver.deleteExport(exportId)
}
