/*
 * Bottom sheet shell that inflates a plain container layout and places AuthSharingFragment inside
 * it as a child fragment. This hosts the auth sharing content within the
 * SharingLinkBottomSheetFragment base class.
 */
package io.evsavan.videos.presentation.features.auth.sharing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.evsavan.videos.R
import io.evsavan.videos.databinding.LayoutDialogContainerBinding
import io.evsavan.videos.presentation.features.cameradetails.view.SharingLinkBottomSheetFragment

class AuthSharingFragmentContainer : SharingLinkBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutDialogContainerBinding.inflate(inflater, container, false)
        this.binding = binding

        val fragment = AuthSharingFragment.newInstance()
        // replace runs on every onCreateView, so each new view gets a fresh child fragment under
        // TAG. Any fragment already in that container is swapped out.
        childFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, AuthSharingFragment.TAG)
                .commit()

        return binding.root
    }

    companion object {

        fun newInstance(): AuthSharingFragmentContainer {

            // The bundle is empty, but setting it makes arguments non-null for the new fragment.
            val args = Bundle()

            val fragment = AuthSharingFragmentContainer()
            fragment.arguments = args
            return fragment
        }
    }
}
