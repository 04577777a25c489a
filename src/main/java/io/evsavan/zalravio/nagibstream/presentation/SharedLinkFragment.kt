/*
 * Shows the shared-link settings of the selected camera in a screen with a toolbar and turns taps
 * on them into calls on the camera repository. The adapter starts empty, and the item list is
 * rebuilt and pushed to the adapter each time the repository's sharedLinkLiveData emits.
 * onViewCreated registers that observer, creates the adapter, wires the toolbar and sends an
 * analytics event. Because the observer is tied to the view lifecycle, LiveData only delivers
 * values once the view is started, which is after the adapter has been assigned. Click handling
 * reads rows from the same items list that was last sent to the adapter.
 */
package io.evsavan.zalravio.nagibstream.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.sharing.SharingOpenEvent
import io.evsavan.zalravio.analytics.events.sharing.SharingOpenEvent.RefererType
import io.evsavan.zalravio.databinding.ContainerRecyclerViewFragmentWithToolbarBinding
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.RefreshIcon
import io.evsavan.zalravio.settings.presentation.view.recycler.SettingsRecyclerAdapter
import io.evsavan.zalravio.settings.presentation.view.recycler.SharingLinkView
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import javax.inject.Inject

@AndroidEntryPoint
class SharedLinkFragment : Hilt_SharedLinkFragment(R.layout.container_recycler_view_fragment_with_toolbar) {


    @Inject
    lateinit var settingsFactory: ISettingsFactory

    @Inject
    lateinit var cameraManagementRepository: ICameraManagementRepository

    private val cameraRepository: CameraRepository by lazy {
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()
    }

    private var items: List<SettingItemModel>? = null
    private var adapter: SettingsRecyclerAdapter? = null

    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    /**
     * The parameter is named viewModel but receives the camera repository, and the observation is
     * dropped automatically when the fragment's view is destroyed.
     */
    private fun listenViewModel(viewModel: CameraRepository) {
        viewModel.sharedLinkLiveData.observe(viewLifecycleOwner, ::onSharedLinkChanged)
    }

    private fun onSharedLinkChanged(sharedLink: CameraSharedLink?) {
        // Emissions that arrive before the adapter exists are skipped, because there is nowhere to
        // show them yet.
        if (adapter == null) return
        // A null link produces an empty list, which clears every row on screen.
        items = buildSettings(sharedLink)
        adapter!!.updateItems(items!!)
    }

    /**
     * This binds to the layout passed to the constructor and overrides the binding declared by the
     * base class.
     */
    override val binding by viewBinding(ContainerRecyclerViewFragmentWithToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        listenViewModel(cameraRepository)

        adapter = SettingsRecyclerAdapter(
            initialItems = emptyList(),
            factory = SettingsViewHolderFactory(),
            clickListener = ::onViewSettingsClicked,
        )

        with(binding) {
            // With no item animator, updateItems swaps rows without change animations.
            settingsRecycler.setItemAnimator(null)
            settingsRecycler.adapter = adapter
            // The event is sent on every onViewCreated, so recreating the view sends it again.
            sendAnalytics()
            with(binding.appbar.toolbar) {
                setTitle(R.string.sharing_link_dialog_title_settings)
                setNavigationIcon(toolbarUpIcon)
                setNavigationOnClickListener {
                    findNavController().popBackStack()
                }
            }
        }
    }

    private fun sendAnalytics() {
        // Remote cameras report the Monitor referer, and all other cameras report Camera.
        val refererType = if (cameraRepository.isRemoteCamera()) {
            RefererType.Monitor
        } else RefererType.Camera
        analyticsSender.sendEvent(
            SharingOpenEvent(
                refererType
            )
        )
    }

    internal fun onViewSettingsClicked(position: Int, id: ItemClickIdentifier?) {
        // The position is only valid because items and the adapter are always updated together in
        // onSharedLinkChanged.
        when (items!![position].settingType) {
            SettingType.LINK_ARCHIVE -> {
                cameraRepository.onViewArchiveSharingClicked()
            }
            SettingType.LINK_SOUND -> {
                cameraRepository.onViewAudioSharingClicked()
            }
            SettingType.LINK_REFRESH -> {
                // The refresh row has two tap targets told apart by the identifier: the refresh
                // icon asks for confirmation, and the link view opens the URL sheet, while any
                // other identifier, including null, does nothing.
                if (id is RefreshIcon) {
                    showAlert()
                } else if (id is SharingLinkView) {
                    // Nothing happens until a link has been received.
                    val link = cameraRepository.sharedLinkLiveData.value ?: return
                    SharedLinkUrlBottomSheetFragment.newInstance(link.token.url)
                        .show(childFragmentManager, null)
                }
            }
            SettingType.LINK_CAN_MANAGE -> {
                cameraRepository.onViewFullControlSharedLinkConfigurationClicked()
            }
            // This opens the same URL sheet that the link view inside the refresh row opens.
            SettingType.SHARE_CAMERA -> {
                val link = cameraRepository.sharedLinkLiveData.value ?: return
                SharedLinkUrlBottomSheetFragment.newInstance(link.token.url)
                    .show(childFragmentManager, null)
            }
            else -> {
                /* do nothing */
            }
        }
    }

    /**
     * Only the positive button asks the repository to update the link, and cancel simply closes
     * the dialog.
     */
    private fun showAlert() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.update_link)
            .setMessage(R.string.sharing_link_delete_confirmation)
            .setPositiveButton(R.string.action_update) { _, _ ->
                cameraRepository.onViewUpdateSharingLinkClicked()
            }
            .setNegativeButton(
                android.R.string.cancel
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * There are three outcomes: a null link gives an empty list, cameras that support editing get
     * the editable settings together with the full-control flag, and all others get the view-only
     * settings.
     */
    private fun buildSettings(sharedLink: CameraSharedLink?): List<SettingItemModel> {
        if (sharedLink == null) {
            return emptyList()
        }

        return if (cameraRepository.isSharedLinkEditSupported()) {
            settingsFactory.getSharedLinkSettings(
                link = sharedLink,
                isFullControlSupported = cameraRepository.isFullControlSharedLinkConfigurationSupported()
            )
        } else {
            settingsFactory.getSharedLinkSettingsViewOnly(sharedLink)
        }

    }

}
