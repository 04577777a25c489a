package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

/**
 * Function object that forwards an export id to the view model's recreate action; it adds no
 * checks of its own.
 */
internal class RecreateFunction(
    private val receiver: ArchiveExportsSharedViewModel,
) : Function1<String, Unit> {
    override fun invoke(exportId: String) = receiver.recreate(exportId)
}
