/*
 * A DisposableEffect body that does nothing on entry. On disposal it commits a fragment
 * transaction that removes the captured timeline fragment from the given FragmentManager.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment

/**
 * Removes the timeline fragment when the composable leaves composition.
 */
internal class RemoveTimelineFragmentOnDispose(private val fragmentManager: FragmentManager, private val timelineFragment: TimelineFragment) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {
                // Committing after the host saved its state throws IllegalStateException; it is
                // caught and recorded to Crashlytics with the fragment named, so disposal never
                // crashes.
                try {
                    // commit() schedules the removal instead of running it at once, so the
                    // fragment may still be attached right after dispose returns.
                    fragmentManager.beginTransaction().apply {
                        remove(timelineFragment)
                    }.commit()
                } catch (e: IllegalStateException) {
                    // The original exception is passed as the cause, so the recorded report keeps
                    // its stack trace next to the fragment's toString.
                    FirebaseCrashlytics.getInstance().recordException(
                        IllegalStateException(
                            "Disposing $timelineFragment in compose adapter",
                            e
                        )
                    )
                }
            }
        }
    }
}
