/*
 * Base for fragments that tie dependency setup to onAttach and teardown to onDetach. It adds
 * helpers for child fragment replacement, guarded dialog display, back-arrow icons and status bar
 * styling on the host window. The icon and status bar helpers call requireContext, requireView or
 * requireActivity, so they throw if run before the view exists or after detach.
 */
package io.evsavan.zalravio.base.presentation.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.getColoredDrawable
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel

abstract class BaseFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {

    protected abstract val binding: ViewBinding

    protected open val viewModel: BaseViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs in onAttach, so dependencies are ready before onCreate and onCreateView.
        initDependencies()
    }

    open fun initDependencies() {

    }

    override fun onDetach() {
        super.onDetach()
        releaseDependencies()
    }

    open fun releaseDependencies() {

    }

    fun finish() {
        activity?.finish()
    }

    fun runChildFragment(fragment: Fragment, containerViewId: Int, tag: String? = null) {
        // commitAllowingStateLoss lets this run after state is saved, at the cost of the change
        // possibly being lost on restore.
        childFragmentManager
            .beginTransaction()
            .replace(containerViewId, fragment, tag)
            .commitAllowingStateLoss()
    }

    fun runChildFragmentWithAnimate(fragment: BaseFragment, containerViewId: Int, tag: String? = null) {
        childFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(containerViewId, fragment, tag)
            .commitAllowingStateLoss()
    }

    fun showDialogFragment(fragment: DialogFragment, tag: String) {
        // Two checks block a second copy: this instance is already added, or some fragment is
        // already registered under the tag.
        if (fragment.isAdded) return
        if (childFragmentManager.findFragmentByTag(tag) != null) return

        fragment.show(childFragmentManager, tag)
    }

    val toolbarUpIcon: Drawable?
        get() = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_back)

    val toolbarUpIconOnContrast: Drawable?
        get() {
            val context = requireContext()
            // Passes the back icon and the onContrastIconColor theme attribute to
            // getColoredDrawable.
            return context.getColoredDrawable(R.drawable.ic_back, R.attr.onContrastIconColor)
        }

    fun makeStatusBarDark() {
        // Clears only the light-status-bar bit, taking the other bits from the fragment view, so
        // icons turn light against the black bar.
        requireView().rootView.systemUiVisibility =
            requireView().systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        requireActivity().window.statusBarColor = ContextCompat.getColor(
            requireActivity(),
            R.color.black
        )
    }

    fun makeStatusBarLight() {
        // Assigns the flag outright, so any other system UI flags on the root view are dropped;
        // dark icons suit the white bar.
        requireView().rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        requireActivity().window.statusBarColor = ContextCompat.getColor(
            requireActivity(),
            R.color.white
        )
    }

    fun hideStatusBar() {
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    fun showStatusBar() {
        // Flags with value 0 under the FLAG_FULLSCREEN mask clear FLAG_FULLSCREEN.
        requireActivity().window.setFlags(
            0,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}
