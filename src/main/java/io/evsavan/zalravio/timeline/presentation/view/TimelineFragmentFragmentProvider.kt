/*
 * Wraps a fixed fragment reference as a zero-argument function returning that same fragment on
 * every call.
 */
package io.evsavan.zalravio.timeline.presentation.view

import androidx.fragment.app.Fragment

internal class TimelineFragmentFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
