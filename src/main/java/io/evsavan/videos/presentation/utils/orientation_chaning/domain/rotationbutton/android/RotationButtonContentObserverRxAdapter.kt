/*
 * Turns changes to the auto-rotate system setting into a Boolean stream: each ContentObserver
 * notification re-reads the setting through OrientationButton and pushes it into the relay-backed
 * adapter.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.rotationbutton.android

import android.content.Context
import android.database.ContentObserver
import android.os.Handler

import io.evsavan.videos.presentation.utils.orientation_chaning.domain.rotationbutton.android_free.TopSettingsButtonEventClickRxAdapter
import io.reactivex.Observable

/**
 * Handler() binds to the constructing thread's Looper, so this must be built on a thread that has
 * one, and onChange runs there.
 */
class RotationButtonContentObserverRxAdapter(
    context: Context
) : ContentObserver(Handler()) {

    private val orientationButton = OrientationButton(context)
    private val topSettingsButtonEventClickRxAdapter =
        TopSettingsButtonEventClickRxAdapter(orientationButton)

    val isOrientationEnabled: Observable<Boolean>
        get() = topSettingsButtonEventClickRxAdapter.isOrientationEnabled

    // The auto-rotate setting changed; re-read it and emit the new state.
    override fun onChange(selfChange: Boolean) {
        topSettingsButtonEventClickRxAdapter.onClick()
    }
}
