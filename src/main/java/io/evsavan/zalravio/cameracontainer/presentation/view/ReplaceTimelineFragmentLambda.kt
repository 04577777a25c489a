/*
 * Packages the step that puts the given timeline fragment into a container, as a function taking a
 * transaction and a container view id.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.fragment.app.FragmentTransaction

import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment

internal class ReplaceTimelineFragmentLambda(private val timelineFragment: TimelineFragment) : Function2<FragmentTransaction, Int, Unit> {
override fun invoke(transaction: FragmentTransaction, container: Int) {
                // Replace drops any fragments already in that container and adds this one tagged
                // "timeline"; the caller still has to commit the transaction.
                transaction
                    .replace(
                        container,
                        timelineFragment,
                        "timeline",
                    )
            }
}
