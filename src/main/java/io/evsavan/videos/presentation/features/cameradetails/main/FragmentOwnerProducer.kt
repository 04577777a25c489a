/*
 * Returns the same fragment on every call, for use as an owner producer.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
