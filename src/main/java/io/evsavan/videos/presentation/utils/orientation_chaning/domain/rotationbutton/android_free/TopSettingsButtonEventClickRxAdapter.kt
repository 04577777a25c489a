/*
 * Exposes a TopSettingsButton's state as an Observable: the state is read at construction and on
 * every onClick, and each read is pushed into a BehaviorRelay.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.rotationbutton.android_free

import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable

class TopSettingsButtonEventClickRxAdapter(
    private val topSettingsButton: TopSettingsButton
) {

    /**
     * Replays the latest state to each new subscriber.
     */
    private val behaviourRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()

    val isOrientationEnabled: Observable<Boolean>
        get() = behaviourRelay.repeat()

    init {
        emitValue()
    }

    fun onClick() {
        emitValue()
    }

    private fun emitValue() {
        val isEnabled = topSettingsButton.isEnabled()
        behaviourRelay.accept(isEnabled)
    }
}
