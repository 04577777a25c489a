/*
 * Wraps a fixed fragment as a no-argument producer that returns that same instance each time.
 */
package io.evsavan.videos.presentation.features.cameraphone

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
