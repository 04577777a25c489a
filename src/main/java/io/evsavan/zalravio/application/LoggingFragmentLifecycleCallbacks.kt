package io.evsavan.zalravio.application

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.evsavan.common.log.logD

/**
 * Logs the lifecycle of each fragment of the activity it is registered on.
 */
class LoggingFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    private companion object {
        const val TAG: String = "LoggingFragmentLifecycleCallbacks"
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        logD(TAG, "onFragmentCreated, fragment: ${f.javaClass.simpleName}, bundle: $savedInstanceState")
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        logD(TAG, "onFragmentResumed, fragment: ${f.javaClass.simpleName}")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        logD(TAG, "onFragmentPaused, fragment: ${f.javaClass.simpleName}")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        logD(TAG, "onFragmentDestroyed, fragment: ${f.javaClass.simpleName}")
    }
}
