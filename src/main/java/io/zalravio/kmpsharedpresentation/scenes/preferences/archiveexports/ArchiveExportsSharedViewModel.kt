/*
 * Builds the archive-exports preferences screen as a list of structurable sections and routes each
 * export's actions to domain use cases. Export days come from a flow, become one section per day,
 * and always follow a fixed header section. structureState and listSceneViewModelState are started
 * eagerly in the view-model scope, so they begin collecting as soon as the object is constructed.
 * Each export item gets callbacks into this class, plus a Boolean flow derived from the shared
 * recreatingLoadingStates map, which recreate writes to. Destructive actions first show a
 * confirmation alert.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.structurable.items.StructurableProgressViewModel
import com.rickclephas.kmp.observableviewmodel.coroutineScope
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.models.SharedApplicationSnackbar
import io.zalravio.kmpdomain.models.SharedSaveToGalleryPayload
import io.zalravio.kmpdomain.models.SharedSharingDialogPayload
import io.zalravio.kmpdomain.models.archive.ArchiveExportDay
import io.zalravio.kmpdomain.models.value
import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpdomain.usecases.alert.PresentSaveVideoToGalleryUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationSnackbarUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedSharingDialogUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.archive.CancelArchiveExportDownloadUseCase
import io.zalravio.kmpdomain.usecases.archive.DeleteArchiveExportUseCase
import io.zalravio.kmpdomain.usecases.archive.GetArchiveExportDaysUseCase
import io.zalravio.kmpdomain.usecases.archive.RecreateArchiveExportUseCase
import io.zalravio.kmpdomain.usecases.archive.RemoveArchiveExportDownloadUseCase
import io.zalravio.kmpdomain.usecases.archive.StartArchiveExportDownloadUseCase
import io.zalravio.kmpdomain.utils.objects.nativeFormatShortenWithoutCurrentYear
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.bars.ToolbarViewModel
import io.zalravio.kmpsharedpresentation.library.componets.image.AdaptiveImage
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.header.StructurableHeaderViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.items.text.StructurableTextViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports.components.ArchiveExportItemViewModel
import io.zalravio.kmpsharedpresentation.utils.constants.PresentationPlatformConstants
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The class is open, and payload supplies onCancel for the toolbar and onPlay for every item.
 * Property initializers run top to bottom. daySections, structureState and listSceneViewModelState
 * each read the one declared before them, so their relative order must be kept.
 */
open class ArchiveExportsSharedViewModel(
    val payload: ArchiveExportsScenePayload
) : SceneViewModel(), StructurableSceneViewModel, KoinComponent {

    /**
     * Koin's inject delegate resolves each use case on first access. The days use case is touched
     * while the class is being constructed, through the daySections initializer, so it must
     * already be registered by then.
     */
    private val presentSharedApplicationAlertUseCase by inject<PresentSharedApplicationAlertUseCase>()
    private val presentSharedApplicationErrorAlertUseCase by inject<PresentSharedApplicationErrorAlertUseCase>()
    private val getArchiveExportDaysUseCase by inject<GetArchiveExportDaysUseCase>()
    private val startArchiveExportDownloadUseCase by inject<StartArchiveExportDownloadUseCase>()
    private val cancelArchiveExportDownloadUseCase by inject<CancelArchiveExportDownloadUseCase>()
    private val removeArchiveExportDownloadUseCase by inject<RemoveArchiveExportDownloadUseCase>()
    private val deleteArchiveExportUseCase by inject<DeleteArchiveExportUseCase>()
    private val recreateArchiveExportUseCase by inject<RecreateArchiveExportUseCase>()
    private val presentSharedSharingDialogUseCase by inject<PresentSharedSharingDialogUseCase>()
    private val presentSaveVideoToGalleryUseCase by inject<PresentSaveVideoToGalleryUseCase>()
    private val presentSharedApplicationSnackbarUseCase by inject<PresentSharedApplicationSnackbarUseCase>()

    /**
     * A getter rather than a stored value, so each read builds a fresh StringDesc.
     */
    override val initialTitle: StringDesc
        get() = MR.strings.archive_exports_title.desc()

    /**
     * Each read builds a new toolbar whose only item is a leading Done button that calls
     * payload.onCancel.
     */
    override val initialToolbar: ToolbarViewModel
        get() = ToolbarViewModel(
            leadingItems = listOf(
                ToolbarViewModel.Item.Done(
                    action = { payload.onCancel() }
                )
            )
        )

    /**
     * A single shared instance, always placed in the first section, whose id is "header", whatever
     * state the days flow is in.
     */
    internal val headerCellModel = StructurableHeaderViewModel(
        image = AdaptiveImage.ImageResource(
            imageResource = MR.images.icon_64_movieclapper,
            filling = StructurableFilling.Solid(MR.colors.system_purple)
        ),
        primaryText = MR.strings.archive_exports_header_primary.desc(),
        secondaryText = MR.strings.archive_exports_header_secondary.desc()
    )

    /**
     * Shown only when the day sections list is empty. That happens when the use case's value is
     * null or an empty list. It does not happen while loading, because loading yields the progress
     * section instead.
     */
    internal val emptyTextCellModel = StructurableTextViewModel(
        id = "empty",
        text = TextProperties(
            text = MR.strings.archive_exports_empty_text.desc(),
            font = TextProperties.Font.Regular(size = PresentationPlatformConstants.fontSizeBody),
            color = TextProperties.Color.Secondary,
            alignment = SharedAlignment.CENTER
        )
    )

    // MARK: - Loading states

    private val recreatingLoadingStates = MutableStateFlow<Map<String, LoadingState<Unit, HttpException>>>(HashMap())

    // MARK: - Structure

    private val daySections: Flow<List<StructurableSection>> =
        getArchiveExportDaysUseCase.executeFlow(Unit).map { state ->
            // While loading, a single progress section stands in for the day sections.
            if (state is LoadingState.Loading) listOf(StructurableProgressViewModel().wrapToSafeSection("progress"))
            else state.value.orEmpty().map { makeDaySection(it) }
        }

    // Header section first, followed by the day sections or the empty-state text
    override val structureState: StateFlow<List<StructurableSection>> =
        daySections.map { sections ->
            listOf(StructurableSection(id = "header", header = null, items = listOf(headerCellModel))) +
                sections.ifEmpty {
                    // Worked cases: loading gives header plus progress, so two sections. A null or
                    // empty value gives header plus "empty". Three days gives header plus three
                    // day sections, so four.
                    listOf(StructurableSection(id = "empty", header = null, items = listOf(emptyTextCellModel)))
                }
        }.stateIn(
            viewModelScope.coroutineScope,
            SharingStarted.Eagerly,
            emptyList()
        )

    /**
     * Wraps each structure in a ListSceneViewModel. ListSceneViewModel.empty is the value held
     * only until the eager collection delivers its first mapping.
     */
    val listSceneViewModelState: StateFlow<ListSceneViewModel> =
        structureState.map { ListSceneViewModel(structure = it) }.stateIn(
            viewModelScope.coroutineScope,
            SharingStarted.Eagerly,
            ListSceneViewModel.empty
        )

    // MARK: - Section / item builders

    internal fun makeDaySection(day: ArchiveExportDay): StructurableSection =
        StructurableSection(
            id = day.date.toString(),
            header = StructurableSection.HeaderFooter.Text(
                day.date.nativeFormatShortenWithoutCurrentYear().desc()
            ),
            items = day.items.map { export ->
                // Emits whether this export is currently being recreated
                val loadingFlow = recreatingLoadingStates.map { states -> states[export.id] is LoadingState.Loading }
                // The arguments are positional, so their order alone binds each lambda to a
                // parameter. Swapping two String-taking lambdas would still compile. A new item
                // view model is built for every export each time the days flow emits.
                ArchiveExportItemViewModel(
                    export,
                    loadingFlow,
                    { download(it) },
                    { cancelDownloading(it) },
                    { shareUrl(it) },
                    { shareFile(it) },
                    { requestRemoveDownload(it) },
                    { requestDeleteExport(it) },
                    { path, name -> saveToGallery(path, name) },
                    { recreate(it) },
                    { deleteExport(it) },
                    payload.onPlay
                )
            }
        )

    // MARK: - Actions

    internal fun recreate(exportId: String) {
        // Each call starts its own collection in the view-model scope. Every result's loading
        // state is stored under exportId, overwriting that id's previous entry. The entry is never
        // removed, so after completion it keeps the final non-Loading state and the item's loading
        // flag reads false. The same loading states also go to presentErrorAlertWith with the
        // error-alert use case.
        recreateArchiveExportUseCase.executeFlow(RecreateArchiveExportUseCase.Payload(exportId))
            .onEach { result ->
                recreatingLoadingStates.emit(recreatingLoadingStates.value + (exportId to result.loadingState))
            }
            .map { it.loadingState }
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Hands the export id to the start-download use case. Nothing is collected or stored here.
     */
    internal fun download(exportId: String) {
        // The call's result is not used, so this class keeps no download state of its own.
        startArchiveExportDownloadUseCase.execute(StartArchiveExportDownloadUseCase.Payload(exportId))
    }

    /**
     * Mirrors download, passing the same export id shape to the cancel use case.
     */
    internal fun cancelDownloading(exportId: String) {
        // Nothing is observed after the call, so there is no local state to roll back.
        cancelArchiveExportDownloadUseCase.execute(CancelArchiveExportDownloadUseCase.Payload(exportId))
    }

    /**
     * Opens the sharing dialog with exactly one item, a URL.
     */
    internal fun shareUrl(url: String) {
        presentSharedSharingDialogUseCase.execute(
            SharedSharingDialogPayload(items = listOf(SharedSharingDialogPayload.SharingItem.URL(url)))
        )
    }

    /**
     * Same dialog as shareUrl, but the single item is a local file path.
     */
    internal fun shareFile(path: String) {
        presentSharedSharingDialogUseCase.execute(
            SharedSharingDialogPayload(items = listOf(SharedSharingDialogPayload.SharingItem.File(path)))
        )
    }

    /**
     * The outcome is only reported through a snackbar, with one message on success and another on
     * error. The error callback's argument, if any, is not used.
     */
    internal fun saveToGallery(filePath: String, displayName: String) {
        presentSaveVideoToGalleryUseCase.execute(
            SharedSaveToGalleryPayload(
                filePath = filePath,
                displayName = displayName,
                onSuccess = {
                    presentSharedApplicationSnackbarUseCase.execute(
                        SharedApplicationSnackbar(MR.strings.archive_exports_save_to_gallery_success.desc())
                    )
                },
                onError = {
                    presentSharedApplicationSnackbarUseCase.execute(
                        SharedApplicationSnackbar(MR.strings.archive_exports_save_to_gallery_error.desc())
                    )
                }
            )
        )
    }

    /**
     * Shows the alert only. removeDownload runs solely if the user picks the destructive Delete
     * action.
     */
    internal fun requestRemoveDownload(exportId: String) {
        presentSharedApplicationAlertUseCase.execute(
            SharedApplicationAlert(
                title = MR.strings.archive_exports_remove_download_alert_title.desc(),
                message = MR.strings.archive_exports_remove_download_alert_message.desc(),
                action = SharedApplicationAlert.Action(
                    title = MR.strings.delete.desc(),
                    style = SharedApplicationAlert.Action.Style.DESTRUCTIVE,
                    action = { removeDownload(exportId) }
                )
            )
        )
    }

    /**
     * Private, and reached only through the alert action built in requestRemoveDownload.
     */
    private fun removeDownload(exportId: String) {
        removeArchiveExportDownloadUseCase.execute(RemoveArchiveExportDownloadUseCase.Payload(exportId))
    }

    /**
     * Shows a destructive Delete alert, and its action calls deleteExport with the same id.
     */
    internal fun requestDeleteExport(exportId: String) {
        presentSharedApplicationAlertUseCase.execute(
            SharedApplicationAlert(
                title = MR.strings.archive_exports_delete_export_alert_title.desc(),
                message = MR.strings.archive_exports_delete_export_alert_message.desc(),
                action = SharedApplicationAlert.Action(
                    title = MR.strings.delete.desc(),
                    style = SharedApplicationAlert.Action.Style.DESTRUCTIVE,
                    action = { deleteExport(exportId) }
                )
            )
        )
    }

    /**
     * Also handed straight to each item as a callback, so items can delete without this
     * confirmation alert. The result flow is used only for error alerts, and no local state
     * changes here.
     */
    internal fun deleteExport(exportId: String) {
        deleteArchiveExportUseCase.executeFlow(DeleteArchiveExportUseCase.Payload(exportId))
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }
}
