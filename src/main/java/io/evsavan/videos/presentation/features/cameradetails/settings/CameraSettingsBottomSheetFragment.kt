/*
 * Shows camera settings in a rounded bottom sheet by hosting CameraDetailsSettingsFragment in its
 * container layout. newInstance stores the camera id in arguments, onCreate reads it, and
 * onCreateView hands it to the child fragment.
 */
package io.evsavan.videos.presentation.features.cameradetails.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import io.evsavan.videos.R
import io.evsavan.videos.databinding.LayoutDialogContainerBinding
import io.evsavan.videos.presentation.ui.wigets.bottomfragments.RoundedBottomSheetDialogFragment

open class CameraSettingsBottomSheetFragment : RoundedBottomSheetDialogFragment() {

    /**
     * Protected so subclasses can reach the inflated container views.
     */
    protected lateinit var binding: LayoutDialogContainerBinding
    private lateinit var cameraId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme of zero keeps the default dialog theme; STYLE_NO_TITLE removes the title area.
        setStyle(STYLE_NO_TITLE, 0)
        cameraId = arguments?.getString(ARGS_CAMERA_ID) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutDialogContainerBinding.inflate(inflater, container, false)
        val settingsFragment = CameraDetailsSettingsFragment.newInstance(cameraId)
        // Using replace rather than add means that after recreation a fresh settings fragment
        // takes the place of the restored one instead of stacking a second one in
        // fragment_container.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, settingsFragment, "camera_details_settings_fragment")
            .commit()
        return binding.root
    }

    companion object {

        private const val ARGS_CAMERA_ID = "camera_id"
        const val TAG = "camera_settings_bottom_fragment"

        fun newInstance(cameraId: String) = CameraSettingsBottomSheetFragment()
            .apply {
                arguments = bundleOf(ARGS_CAMERA_ID to cameraId)
            }
    }
}
