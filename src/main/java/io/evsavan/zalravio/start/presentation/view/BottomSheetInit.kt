package io.evsavan.zalravio.start.presentation.view

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.bottomSheet.BottomSheetNavigator

/**
 * Passed to SideEffect, so init runs after every successful composition of the sheet content, each
 * time with the current navigator and state setters.
 */
class BottomSheetInit(
    private val fBottomSheetNavigator: FBottomSheetNavigator,
    private val bottomSheetNavigator: BottomSheetNavigator,
    private val showDragHandle: MutableState<Boolean>,
    private val forceMaxHeight: MutableState<Boolean>,
    private val fullscreen: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        // The first three lambdas let FBottomSheetNavigator write the drag handle, max height and
        // fullscreen flags held by MainActivity; it keeps no sheet height, colour or gesture state.
        fBottomSheetNavigator.init(
            bottomSheetNavigator,
            { showDragHandle.value = it },
            { forceMaxHeight.value = it },
            { fullscreen.value = it },
            {},
            {},
            {}
        )
    }
}
