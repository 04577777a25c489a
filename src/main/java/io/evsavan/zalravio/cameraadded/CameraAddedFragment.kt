/*
 * Shows a confirmation screen after cameras are added. It reads camera ids from the fragment
 * arguments, shows the first camera's current name and a count of the rest, and wires the continue
 * button. The camera lookup goes through the remote cameras controller taken from the injected
 * repository. On continue, the first id is passed to the view model and the app navigates to the
 * monitor container; with no ids it pops the back stack instead.
 */
package io.evsavan.zalravio.cameraadded

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.databinding.FragmentCameraAddedBinding
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import javax.inject.Inject

@AndroidEntryPoint
class CameraAddedFragment : Fragment(R.layout.fragment_camera_added) {

    protected val binding by viewBinding(FragmentCameraAddedBinding::bind)
    protected val viewModel by viewModels<CameraAddedViewModel>()
    /**
     * Hilt fills this field when the fragment attaches, so it is ready by the time onViewCreated
     * runs.
     */
    @Inject
    lateinit var cameraManagementRepository: ICameraManagementRepository

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val controller = cameraManagementRepository.getRemoteCamerasController()
        // Disabled callback: back presses are handled by the dispatcher's default behaviour
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) { }

        val cameraIds = arguments?.getStringArrayList(CAMERA_LIST_KEY)
        cameraIds?.takeIf { it.isNotEmpty() }?.let {
            val id = it.first()
            // When the controller does not know the id, the result is null and the subtitle is
            // hidden.
            val camera = controller.findCamera(id)
            camera?.let { camera ->
                binding.subtitle.visibility = View.VISIBLE
                // Reads the flow's current value once, so a later rename does not update this
                // text.
                binding.subtitle.text = camera.nameStateFlow.value
            } ?: run { binding.subtitle.visibility = View.GONE }

            val size = it.size
            if (size > 1) {
                binding.moretitle.visibility = View.VISIBLE
                // The first camera is named in the subtitle, so only the others are counted. For
                // example, three ids give 2, which picks the plural form and also fills its
                // placeholder before it is wrapped in camera_added_more.
                val position = size - 1
                val additionalCamerasText = resources.getQuantityString(
                    R.plurals.cameras_plurals,
                    position,
                    position
                )
                binding.moretitle.text = resources.getString(R.string.camera_added_more, additionalCamerasText)
            } else {
                binding.moretitle.visibility = View.GONE
            }
        } ?: run {
            // No ids in the arguments hides both lines, leaving only the generic text and the
            // continue button.
            binding.moretitle.visibility = View.GONE
            binding.subtitle.visibility = View.GONE
        }

        // Uses the same ids read at view creation. A missing or empty list pops the back stack.
        binding.continueButton.setOnClickListener {
            cameraIds?.let { ids ->
                if (ids.isNotEmpty()) {
                    val firstId = ids.first()
                    openMonitor(firstId)
                } else findNavController().popBackStack()
            } ?: findNavController().popBackStack()
        }
    }

    private fun openMonitor(cameraId: String) {
        // The id reaches the view model before navigation, because the bundle carries only the
        // container type.
        viewModel.selectCamera(cameraId)
        val bundle = bundleOf(
            "CONTAINER_TYPE" to ContainerType.MONITOR
        )
        findNavController().navigate(
            R.id.action_cameraAddedFragment_to_camera_container_nav_graph,
            bundle
        )
    }

    companion object {
        /**
         * Key that newIntent writes under and that onViewCreated reads from.
         */
        const val CAMERA_LIST_KEY = "CAMERA_LIST_KEY"

        fun newIntent(context: Context, cameraIds: List<String>): Intent {
            val intent = Intent(context, CameraAddedFragment::class.java)
            // The list is copied into an ArrayList because putStringArrayListExtra accepts only
            // that type.
            intent.putStringArrayListExtra(CAMERA_LIST_KEY, ArrayList(cameraIds))
            return intent
        }
    }
}
