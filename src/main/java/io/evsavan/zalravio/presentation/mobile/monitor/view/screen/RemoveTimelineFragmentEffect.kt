/*
 * Serves as the result of a Compose DisposableEffect, removing the timeline fragment from its
 * fragment manager when the effect that hosts it leaves composition.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment

internal class RemoveTimelineFragmentEffect(
    private val fragmentManager: FragmentManager,
    private val timelineFragment: TimelineFragment,
) : DisposableEffectResult {
    override fun dispose() {
        try {
            fragmentManager.commit {
                remove(timelineFragment)
            }
        } catch (e: IllegalStateException) {
            // commit throws IllegalStateException when the manager can no longer run the
            // transaction, such as after its state was saved; the failure is reported to
            // Crashlytics with the fragment named instead of crashing disposal.
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Disposing $timelineFragment in compose adapter", e))
        }
    }
}
