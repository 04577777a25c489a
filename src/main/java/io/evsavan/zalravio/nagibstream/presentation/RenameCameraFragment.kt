/*
 * Shows rename options for the currently selected camera and passes taps on the name rows to that
 * camera's repository. The view is inflated in onCreateView, and onViewCreated then builds the
 * item list once through the injected settings factory and hands it to the adapter along with the
 * click callback. Clicks use the adapter position to look up the row in that same stored list. The
 * camera repository is resolved lazily from the management repository, so building the settings
 * fails with CameraIsNotSelectedException when no camera is selected.
 */
package io.evsavan.zalravio.nagibstream.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.SettingsRecyclerAdapter
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import javax.inject.Inject

@AndroidEntryPoint
class RenameCameraFragment : Hilt_RenameCameraFragment() {

    @Inject
    lateinit var settingsFactory: ISettingsFactory

    @Inject
    lateinit var cameraManagementRepository: ICameraManagementRepository

    /**
     * This is first read inside buildSettings during onViewCreated, so a missing selection throws
     * at that point.
     */
    private val cameraRepository: CameraRepository by lazy {
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()
    }

    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView

    private var items: List<SettingItemModel>? = null
    private lateinit var adapter: SettingsRecyclerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.rename_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recycler_view)
        progressBar = view.findViewById(R.id.progress_bar)

        // The items are built synchronously below, so the list is shown straight away and the
        // progress bar stays hidden.
        recyclerView.isVisible = true
        progressBar.visibility = View.INVISIBLE

        // The list is kept in a field because the click handler indexes into it by adapter
        // position, so it must be assigned before the adapter exists.
        items = buildSettings()

        adapter = SettingsRecyclerAdapter(
            initialItems = items!!,
            factory = SettingsViewHolderFactory(),
            clickListener = ::onViewSettingsClicked,
        )
        recyclerView.adapter = adapter
    }

    private fun buildSettings(): List<SettingItemModel> {
        return settingsFactory.getRenameCameraOptions(cameraRepository)
    }

    internal fun onViewSettingsClicked(position: Int, identifier: ItemClickIdentifier?) {
        // The current name comes from the subtitle of the CAMERA_NAME row, and it is an empty
        // string if that row or its subtitle is missing.
        val existingName = items!!.find { it.settingType == SettingType.CAMERA_NAME }?.subTitle ?: ""
        // A tap on either the name row or the accept row sends the same rename request and then
        // closes the screen, while taps on other rows are ignored.
        when(items!![position].settingType) {
            SettingType.CAMERA_NAME_ACCEPT, SettingType.CAMERA_NAME -> {
                cameraRepository.onViewRenameRequested(existingName)
                dismiss()
            }
            else -> { /* do nothing */
            }
        }
    }
}
