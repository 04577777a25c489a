/*
 * Bottom sheet dialog that hosts AboutFragment. It inflates an empty container layout and places
 * the fragment in it through the child fragment manager, so the about screen follows the dialog's
 * lifecycle.
 */
package io.evsavan.videos.presentation.features.about.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.evsavan.videos.R
import io.evsavan.videos.databinding.LayoutDialogContainerBinding
import io.evsavan.videos.presentation.ui.wigets.bottomfragments.RoundedBottomSheetDialogFragment

class AboutBottomSheetDialogFragment : RoundedBottomSheetDialogFragment() {

    private lateinit var binding: LayoutDialogContainerBinding

    companion object {

        fun newInstance(): AboutBottomSheetDialogFragment {
            return AboutBottomSheetDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off the title bar; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog attaches the returned root itself.
        binding = LayoutDialogContainerBinding.inflate(inflater, container, false)

        val aboutFragment = AboutFragment.newInstance()

        // replace removes whatever fragment is already in fragment_container, so a repeated
        // onCreateView does not stack copies of the fragment.
        childFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, aboutFragment, AboutFragment.ABOUT_FRAGMENT_TAG)
                .commit()

        return binding.root
    }
}
