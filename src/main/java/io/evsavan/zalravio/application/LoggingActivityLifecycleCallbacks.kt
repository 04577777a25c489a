/*
 * Logs the seven activity lifecycle callbacks it implements at debug level under one tag. When a
 * FragmentActivity is created, it also registers a fragment lifecycle logger on that activity.
 */
package io.evsavan.zalravio.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.evsavan.common.log.logD

class LoggingActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private companion object {
        const val TAG: String = "LoggingActivityLifecycleCallbacks"
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only a FragmentActivity has a supportFragmentManager, so any other activity just gets a
        // log line saying so.
        if (activity is FragmentActivity) {
            // A new LoggingFragmentLifecycleCallbacks is made for each activity. Passing true
            // makes it fire for nested child fragments too, not only for top-level ones.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                LoggingFragmentLifecycleCallbacks(),
                true
            )
        } else {
            logD(TAG, "onActivityCreated, activity: ${simpleName(activity)} isn't FragmentActivity")
        }
        // This line runs for every activity, after any registration. A null bundle means a fresh
        // start, and a non-null bundle means the activity is being recreated from saved state.
        logD(TAG, "onActivityCreated, activity: ${simpleName(activity)}, bundle: $savedInstanceState")
    }

    override fun onActivityStarted(activity: Activity) {
        logD(TAG, "onActivityStarted, activity: ${simpleName(activity)}")
    }

    override fun onActivityResumed(activity: Activity) {
        logD(TAG, "onActivityResumed, activity: ${simpleName(activity)}")
    }

    override fun onActivityPaused(activity: Activity) {
        logD(TAG, "onActivityPaused, activity: ${simpleName(activity)}")
    }

    override fun onActivityStopped(activity: Activity) {
        logD(TAG, "onActivityStopped, activity: ${simpleName(activity)}")
    }

    /**
     * Logs the bundle the activity is about to save, so it can be compared with the one later
     * passed to onActivityCreated.
     */
    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {
        logD(
            TAG,
            "onActivitySaveInstanceState, activity: ${simpleName(activity)}, bundle: $savedInstanceState"
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
        logD(TAG, "onActivityDestroyed, activity: ${simpleName(activity)}")
    }

    /**
     * Gives the class name without its package, which keeps the log lines short.
     */
    private fun simpleName(activity: Activity): String {
        return activity.javaClass.simpleName
    }
}
