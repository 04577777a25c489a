/*
 * Hosts a SharingLinkFragment for one camera inside a dialog without a title. newInstance stores
 * the camera id in the arguments, onCreate reads it back, and onCreateView inflates a container
 * layout and places the child fragment in it.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import io.evsavan.videos.R
import io.evsavan.videos.databinding.LayoutDialogContainerBinding
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkFragment

class SharingLinkDialog : DialogFragment() {

    private lateinit var binding: LayoutDialogContainerBinding

    private lateinit var cameraId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        // A missing argument gives an empty id instead of failing.
        cameraId = arguments?.getString(ARGS_CAMERA_ID) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutDialogContainerBinding.inflate(inflater, container, false)
        val initialFragment = SharingLinkFragment.newInstance(cameraId)
        // The child fragment manager ties the inner fragment to this dialog's lifecycle. replace
        // leaves one fragment in the container each time the view is built.
        this.childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, initialFragment, "sharing_fragment")
            .commit()
        return binding.root
    }

    companion object {
        private const val ARGS_CAMERA_ID = "camera_id"

        /**
         * Arguments survive recreation of the fragment, so the id is passed in the bundle rather
         * than as a constructor parameter.
         */
        fun newInstance(cameraId: String): SharingLinkDialog {
            return SharingLinkDialog().apply {
                arguments = bundleOf(ARGS_CAMERA_ID to cameraId)
            }
        }
    }
}
