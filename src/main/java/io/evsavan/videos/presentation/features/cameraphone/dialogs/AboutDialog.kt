/*
 * Hosts the about screen inside a dialog with no title bar. Creation sets that style, and each
 * view creation inflates a container layout and places an AboutFragment into its
 * fragment_container slot through the child fragment manager.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import io.evsavan.videos.R
import io.evsavan.videos.databinding.LayoutDialogContainerBinding
import io.evsavan.videos.presentation.features.about.view.AboutFragment

class AboutDialog : DialogFragment() {

    companion object {
        fun newInstance() = AboutDialog()
    }

    private lateinit var binding: LayoutDialogContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme of 0 lets the dialog fragment pick its default theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LayoutDialogContainerBinding.inflate(inflater, container, false)

        // The child manager ties the nested fragment to this dialog's lifecycle, and replace swaps
        // out any fragment already in the slot.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                AboutFragment.newInstance(),
                "about_fragment"
            )
            .commit()

        return binding.root
    }
}
