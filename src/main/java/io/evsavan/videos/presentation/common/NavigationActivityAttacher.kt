/*
 * Declares a pair of calls that attach an Activity and detach it again.
 */
package io.evsavan.videos.presentation.common

import android.app.Activity

interface NavigationActivityAttacher {

    fun attachActivity(activity: Activity)

    fun detachActivity()

}
