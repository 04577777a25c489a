/*
 * Always returns the fragment it was built with, serving as an owner producer.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import androidx.fragment.app.Fragment

private class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment
}
