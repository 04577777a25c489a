/*
 * Turns one archive export item into the state for one list row: fixed texts and a preview URL,
 * plus flows derived from the item's status flow for the status badge, download progress, trailing
 * accessory and selectability. The accessory flow also combines the external loading flag, which
 * overrides every status while true. Taps on buttons and menu items go to the constructor
 * callbacks, most with the export id and some with a URL, file path or gallery name. handleSelect
 * reads the status value at call time and does not collect any of the flows.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports.components

import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.desc.Composition
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem
import io.zalravio.kmpdomain.utils.extensions.asHumanReadableShort
import io.zalravio.kmpdomain.utils.objects.nativeFormatShortenWithoutCurrentYearWithTime
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.componets.menu.MenuItem
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Holds no mutable state of its own; every flow is a mapping of the item's status, so each
 * collector gets its own recomputation.
 */
class ArchiveExportItemViewModel(
    private val archiveExportUniversalItem: ArchiveExportUniversalItem,
    private val isLoading: Flow<Boolean>,
    private val onCancelPreparing: (exportId: String) -> Unit,
    private val onRecreate: (exportId: String) -> Unit,
    private val onDownload: (exportId: String) -> Unit,
    private val onCancelDownloading: (exportId: String) -> Unit,
    private val onShareUrl: (url: String) -> Unit,
    private val onShareFile: (localFilePath: String) -> Unit,
    private val onSaveToGallery: (localFilePath: String, cameraName: String) -> Unit,
    private val onDeleteExport: (exportId: String) -> Unit,
    private val onRemoveDownload: (exportId: String) -> Unit,
    private val onPlay: (localFilePath: String) -> Unit,
) : StructurableViewModel {

    /**
     * The same item id serves as the row identity and, through exportId, as the argument passed to
     * the id-based callbacks.
     */
    override val id = archiveExportUniversalItem.id
    private val exportId = archiveExportUniversalItem.id
    /**
     * Local items never show the share-URL entry, and in the downloaded menu they also lose the
     * remove-download entry.
     */
    private val isLocal = archiveExportUniversalItem.isLocal
    /**
     * Joins the camera name and the formatted start date with a space, dropping any blank part, so
     * a blank camera name yields just the date; the result is handed to onSaveToGallery.
     */
    private val galleryDisplayName: String = listOf(
        archiveExportUniversalItem.cameraName,
        archiveExportUniversalItem.startDate.nativeFormatShortenWithoutCurrentYearWithTime(false),
    ).filter { it.isNotBlank() }.joinToString(" ")

    val imageUrl: String? =
        archiveExportUniversalItem.previewUrl

    val primaryText: TextProperties =
        TextProperties.primary(archiveExportUniversalItem.cameraName.desc())

    /**
     * The composition holds a single element, so the ", " separator never appears; the duration is
     * converted from whole seconds and rendered by asHumanReadableShort.
     */
    val secondaryText: TextProperties =
        TextProperties.secondary(
            StringDesc.Composition(
                listOf(
                    archiveExportUniversalItem.durationSeconds
                        .toDuration(DurationUnit.SECONDS)
                        .asHumanReadableShort,
                ),
                ", ",
            )
        )

    /**
     * Maps each status to a badge. Downloading shows the fraction times 100, truncated by toInt,
     * so 0.456 becomes "45%". Error builds its TextProperties directly in red, so it uses the
     * primary constructor rather than the one-line StringDesc constructor used by the other cases.
     */
    val statusFlow: Flow<Status> =
        archiveExportUniversalItem.status.map { status ->
            when (status) {
                is ArchiveExportUniversalItem.Status.Preparing ->
                    Status.preparing

                is ArchiveExportUniversalItem.Status.Completed ->
                    Status(
                        image = Status.Image.Image(
                            imageResource = MR.images.icon_arrow_down_circle_no_spacing,
                            color = MR.colors.secondary_text,
                        ),
                        text = MR.strings.archive_exports_status_completed.desc(),
                    )

                is ArchiveExportUniversalItem.Status.Downloading ->
                    Status(
                        image = Status.Image.Image(
                            imageResource = MR.images.icon_arrow_down_circle_no_spacing,
                            color = MR.colors.primary,
                        ),
                        text = "${(status.percent * 100f).toInt()}%".desc(),
                    )

                is ArchiveExportUniversalItem.Status.Downloaded ->
                    Status(
                        image = Status.Image.Image(
                            imageResource = MR.images.icon_checkmark_circle_no_spacing,
                            color = MR.colors.system_green,
                        ),
                        text = MR.strings.archive_exports_status_downloaded.desc(),
                    )

                is ArchiveExportUniversalItem.Status.Error ->
                    Status(
                        image = Status.Image.Image(
                            imageResource = MR.images.icon_exclamationmark_no_spacing,
                            color = MR.colors.system_red,
                        ),
                        text = TextProperties.secondary(
                            text = MR.strings.archive_exports_status_failed.desc(),
                            color = TextProperties.Color.Custom(MR.colors.system_red),
                        ),
                    )
            }
        }

    /**
     * Emits the raw percent, the same value statusFlow scales, only while downloading; every other
     * status emits null.
     */
    val progressFlow: Flow<Float?> =
        archiveExportUniversalItem.status.map { status ->
            if (status is ArchiveExportUniversalItem.Status.Downloading) status.percent
            else null
        }

    /**
     * combine waits until both flows have emitted once, then re-evaluates on each emission from
     * either; while isLoading is true the row shows a progress spinner whatever the status is.
     */
    val accessoryFlow: Flow<StructurableListItemViewModel.Accessory> =
        combine(archiveExportUniversalItem.status, isLoading) { status: ArchiveExportUniversalItem.Status, isLoading: Boolean ->
            if (isLoading) StructurableListItemViewModel.Accessory.Progress
            else {
                // Each status gets its own accessory; the when is exhaustive over the five status
                // types.
                when (status) {
                    is ArchiveExportUniversalItem.Status.Preparing ->
                        cancelPreparingAccessory()

                    is ArchiveExportUniversalItem.Status.Completed ->
                        completedAccessory(status)

                    is ArchiveExportUniversalItem.Status.Downloading ->
                        cancelDownloadAccessory()

                    is ArchiveExportUniversalItem.Status.Downloaded ->
                        downloadedAccessory(status)

                    is ArchiveExportUniversalItem.Status.Error ->
                        errorAccessory()
                }
            }
        }

    private fun cancelPreparingAccessory() =
        StructurableListItemViewModel.Accessory.IconButton(
            imageResource = MR.images.icon_xmark_circle,
            foregroundColor = MR.colors.system_red,
            action = { onCancelPreparing(exportId) },
        )

    /**
     * First group: share URL (skipped for local items) and download; second group: delete, titled
     * as deleting a link because no file exists yet.
     */
    private fun completedAccessory(status: ArchiveExportUniversalItem.Status.Completed) =
        StructurableListItemViewModel.Accessory.Menu(
            trigger = StructurableListItemViewModel.Accessory.Menu.Trigger.Icon(
                imageResource = MR.images.icon_menu_circle,
            ),
            items = listOf(
                listOfNotNull(
                    if (isLocal) null else shareUrlMenuItem(status.videoUrl),
                    downloadMenuItem(),
                ),
                listOf(
                    deleteExportMenuItem(isFileDownloaded = false),
                ),
            ),
        )

    /**
     * Here videoUrl is nullable, so share URL appears only for non-local items that have one; for
     * local items the second group holds only delete.
     */
    private fun downloadedAccessory(status: ArchiveExportUniversalItem.Status.Downloaded) =
        StructurableListItemViewModel.Accessory.Menu(
            trigger = StructurableListItemViewModel.Accessory.Menu.Trigger.Icon(
                imageResource = MR.images.icon_menu_circle,
            ),
            items = listOf(
                listOfNotNull(
                    if (isLocal) null else status.videoUrl?.let { shareUrlMenuItem(it) },
                    shareFileMenuItem(status.filePath),
                    saveToGalleryMenuItem(status.filePath),
                ),
                listOfNotNull(
                    removeDownloadMenuItem().takeUnless { isLocal },
                    deleteExportMenuItem(isFileDownloaded = true),
                ),
            ),
        )

    /**
     * Same look as the preparing cancel button, but it routes to onCancelDownloading instead of
     * onCancelPreparing.
     */
    private fun cancelDownloadAccessory() =
        StructurableListItemViewModel.Accessory.IconButton(
            imageResource = MR.images.icon_xmark_circle,
            foregroundColor = MR.colors.system_red,
            action = { onCancelDownloading(exportId) },
        )

    /**
     * Only the failed state offers recreate, and this button sets no foreground color, unlike the
     * red cancel buttons.
     */
    private fun errorAccessory() =
        StructurableListItemViewModel.Accessory.IconButton(
            imageResource = MR.images.icon_arrow_clockwise,
            action = { onRecreate(exportId) },
        )

    /**
     * The action captures the URL passed in when the menu is built, not a later one.
     */
    private fun shareUrlMenuItem(videoUrl: String) =
        MenuItem(
            id = "share",
            imageResource = MR.images.icon_link,
            title = MR.strings.archive_exports_menu_share_url.desc(),
            action = { onShareUrl(videoUrl) },
        )

    private fun downloadMenuItem() =
        MenuItem(
            id = "download",
            imageResource = MR.images.icon_cloud_download,
            title = MR.strings.archive_exports_menu_download.desc(),
            action = { onDownload(exportId) },
        )

    /**
     * The file path comes from the Downloaded status that built the menu.
     */
    private fun shareFileMenuItem(filePath: String) =
        MenuItem(
            id = "file",
            imageResource = MR.images.icon_share,
            title = MR.strings.archive_exports_menu_share_file.desc(),
            action = { onShareFile(filePath) },
        )

    /**
     * Passes the file path together with galleryDisplayName, computed once at construction.
     */
    private fun saveToGalleryMenuItem(filePath: String) =
        MenuItem(
            id = "saveToGallery",
            imageResource = MR.images.icon_film,
            title = MR.strings.archive_exports_menu_save_to_gallery.desc(),
            action = { onSaveToGallery(filePath, galleryDisplayName) },
        )

    private fun removeDownloadMenuItem() =
        MenuItem(
            id = "removeDownload",
            imageResource = MR.images.icon_xmark_circle,
            title = MR.strings.archive_exports_menu_remove_downloading.desc(),
            action = { onRemoveDownload(exportId) },
        )

    /**
     * The same callback runs in both menus; only the title changes with isFileDownloaded.
     */
    private fun deleteExportMenuItem(isFileDownloaded: Boolean) =
        MenuItem(
            id = "deleteExport",
            imageResource = MR.images.icon_trash,
            title = if (isFileDownloaded) {
                MR.strings.archive_exports_menu_delete_export.desc()
            } else {
                MR.strings.archive_exports_menu_delete_link.desc()
            },
            isDestructive = true,
            action = { onDeleteExport(exportId) },
        )

    /**
     * True exactly for the two states that handleSelect acts on.
     */
    val isSelectableFlow: Flow<Boolean> =
        archiveExportUniversalItem.status.map { status ->
            status is ArchiveExportUniversalItem.Status.Completed ||
                status is ArchiveExportUniversalItem.Status.Downloaded
        }

    fun handleSelect() {
        // Reads the current value at tap time, so it uses the latest status even if the collected
        // flows have not updated the UI yet.
        when (val state = archiveExportUniversalItem.status.value) {
            is ArchiveExportUniversalItem.Status.Completed -> {
                // A tap on a completed export starts the download, like the menu's download entry.
                onDownload(exportId)
            }

            is ArchiveExportUniversalItem.Status.Downloaded -> {
                // A tap on a downloaded export plays the file at its local path.
                onPlay(state.filePath)
            }

            else -> Unit
        }
    }

    /**
     * Badge shown next to the row: an indicator image plus styled text.
     */
    data class Status(
        val image: Image,
        val text: TextProperties,
    ) {
        /**
         * Wraps a plain StringDesc as secondary text limited to one line; all statuses except
         * Error use this path.
         */
        constructor(
            image: Image,
            text: StringDesc,
        ) : this(
            image = image,
            text = TextProperties.secondary(
                text = text,
                lineLimit = 1,
            ),
        )

        /**
         * Either an indeterminate progress bar or a tinted icon; the inner Image is a nested class
         * of Status.Image.
         */
        sealed class Image {
            object ProgressBar : Status.Image()
            data class Image(val image: StructurableListItemViewModel.Image.Image) : Status.Image() {
                /**
                 * Builds the list-item image with a solid filling of the given color resource.
                 */
                constructor(imageResource: ImageResource, color: ColorResource) : this(
                    image = StructurableListItemViewModel.Image.Image(
                        imageResource,
                        StructurableFilling.Solid(color),
                    ),
                )
            }
        }

        companion object {
            /**
             * Shared instance reused for every preparing emission, pairing the progress bar with
             * the preparing text.
             */
            val preparing =
                Status(
                    image = Image.ProgressBar,
                    text = MR.strings.archive_exports_status_preparing.desc(),
                )
        }
    }
}
