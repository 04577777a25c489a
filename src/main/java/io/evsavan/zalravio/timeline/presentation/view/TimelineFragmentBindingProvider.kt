/*
 * Binds the timeline layout's generated view binding to a fragment's existing view.
 */
package io.evsavan.zalravio.timeline.presentation.view

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.evsavan.zalravio.core.databinding.TimelineFragmentBinding

internal class TimelineFragmentBindingProvider : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws if the fragment has no view yet or it was destroyed.
        return TimelineFragmentBinding.bind(fragment.requireView())
    }
}
