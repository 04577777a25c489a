/*
 * Runs a review screen where the user sets a rating, may tick improvement items and type an issue,
 * then skips or submits. Rating changes and the submitted ReviewResults go to the view model,
 * which answers through eventState. The fragment handles each event by opening the store page,
 * revealing the form or popping back. Listeners are wired in onViewCreated, and events are handled
 * only while the fragment is resumed.
 */
package io.evsavan.zalravio.review.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import android.widget.RatingBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.ReviewFragmentBinding

@AndroidEntryPoint
class ReviewFragment : Hilt_ReviewFragment(R.layout.review_fragment) {

    override val binding by viewBinding(ReviewFragmentBinding::bind)
    override val viewModel: ReviewViewModel by viewModels()

    /**
     * Toolbar, event collection and listeners are set up here; the listeners call the view model,
     * whose replies reach the fragment only through the collector started in initFlowListeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initFlowListeners()
        initListeners()
    }

    private fun initToolbar() {
        binding.appbar.toolbar.apply {
            navigationIcon = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_close_screen
            )
            // The close icon pops the back stack directly, like skip, without notifying the view
            // model.
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    private fun initListeners() {
        // Each change is forwarded as it happens, separately from submission, so the view model
        // can react before the user presses submit.
        binding.ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, _ ->
                viewModel.onRatingChanged(rating)
            }

        // Only direct CheckedTextView children become toggles, and their checked state lives only
        // in the views until submit reads it.
        binding.improvementsContainer.forEach { view ->
            if (view is CheckedTextView) {
                view.setOnClickListener {
                    view.isChecked = !view.isChecked
                }
            }
        }

        binding.skipButton.setOnClickListener {
            finishReviewScreen()
        }
        binding.leftReview.setOnClickListener {
            // Results are read from the views at click time; for example, rating 4.0 with items
            // tagged "a" and "b" checked gives ReviewResults(4.0, ["a", "b"], text).
            val rate = binding.ratingBar.rating
            val improvementsValues = binding.improvementsContainer.children
                .filter { it is CheckedTextView }
                .map { it as CheckedTextView }
                .filter { it.isChecked }
                .map { it.tag.toString() }
                .toList()
            // An empty field yields an empty string, not null.
            val issueText = binding.issueEditText.text.toString()
            val results = ReviewResults(rate, improvementsValues, issueText)
            viewModel.onLeftReviewClicked(results)
        }
    }

    private fun initFlowListeners() {
        // Collection pauses whenever the fragment leaves the resumed state, so events are handled
        // only while the screen is in front.
        lifecycleScope.launchWhenResumed {
            viewModel.eventState.collect { event ->
                when (event) {
                    ReviewScreenEvent.OpenPlayMarket -> openPlayMarket()
                    ReviewScreenEvent.ShowForm -> showForm()
                    ReviewScreenEvent.CloseScreen -> finishReviewScreen()
                }
            }
        }
    }

    private fun finishReviewScreen() {
        findNavController().popBackStack()
    }

    /**
     * The skip button gives way to the improvement list and submit button, and the rating bar
     * stays in place.
     */
    private fun showForm() {
        binding.improvementsContainer.visibility = View.VISIBLE
        binding.leftReview.visibility = View.VISIBLE
        binding.skipButton.visibility = View.GONE
    }

    private fun openPlayMarket() {
        openActivityIfNotNull { activity ->
            // Falls back to the web store page when no market app can handle the link
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "market://details?id=io.zalravio.zalravio".toUri()
                    )
                )
            } catch (exception: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://play.google.com/store/apps/details?id=io.zalravio.zalravio".toUri()
                    )
                )
            }
            // The host activity is finished after either intent, instead of popping the navigation
            // stack.
            activity.finish()
        }
    }

    /**
     * If the fragment is no longer attached, the action is silently skipped.
     */
    private fun openActivityIfNotNull(open: (Activity) -> Unit) {
        activity?.let { open(it) }
    }

    companion object {
        fun newInstance() = ReviewFragment()
    }
}
