/*
 * Shows SharingLinkFragment for one camera inside a rounded bottom sheet. newInstance stores the
 * camera id in the arguments, and onCreate reads it back. onCreateView, which runs after onCreate,
 * then inflates a container layout and places a new SharingLinkFragment in its fragment_container.
 * The class is open and the binding protected, so subclasses can reach the inflated container.
 */
package io.evsavan.videos.presentation.features.cameradetails.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import io.evsavan.videos.R
import io.evsavan.videos.databinding.LayoutDialogContainerBinding
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkFragment
import io.evsavan.videos.presentation.ui.wigets.bottomfragments.RoundedBottomSheetDialogFragment

open class SharingLinkBottomSheetFragment : RoundedBottomSheetDialogFragment() {

    protected lateinit var binding: LayoutDialogContainerBinding

    private lateinit var cameraId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 lets DialogFragment pick the default theme for the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        // Missing arguments give an empty id instead of a crash, and that id is passed on
        // unchanged.
        cameraId = arguments?.getString(ARGS_CAMERA_ID).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutDialogContainerBinding.inflate(inflater, container, false)
        val fragment = SharingLinkFragment.newInstance(cameraId)
        // replace removes whatever child already sits in the container, so a recreated view holds
        // one sharing fragment, not two.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment, SHARING_FRAGMENT_TAG)
            .commit()
        return binding.root
    }

    companion object {
        private const val ARGS_CAMERA_ID = "camera_id"
        private const val SHARING_FRAGMENT_TAG = "sharing_fragment"

        fun newInstance(cameraId: String) =
            SharingLinkBottomSheetFragment().apply {
                arguments = bundleOf(
                    ARGS_CAMERA_ID to cameraId
                )
            }
    }
}
