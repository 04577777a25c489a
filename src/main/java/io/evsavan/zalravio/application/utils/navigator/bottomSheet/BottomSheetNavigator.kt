/*
 * A Voyager navigator hosted in a Material ModalBottomSheetLayout. The composable creates the
 * sheet state and an inner Navigator, wraps both in a BottomSheetNavigator, and passes that object
 * to both the page content and the sheet content. show fills the stack and then opens the sheet.
 * hide closes the sheet and then resets the stack, and a swipe that hides the sheet runs the same
 * hide through confirmValueChange. Both launch on the composition's scope, so they stop once the
 * composable leaves.
 */
package io.evsavan.zalravio.application.utils.navigator.bottomSheet

import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.stack.Stack
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.compositionUniqueId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

typealias BottomSheetNavigatorContent = @Composable (bottomSheetNavigator: BottomSheetNavigator) -> Unit

/**
 * Modal bottom sheet with its own screen stack; the stack holds HiddenBottomSheetScreen while the
 * sheet is hidden.
 */
@OptIn(ExperimentalMaterialApi::class, InternalVoyagerApi::class)
@Composable
fun BottomSheetNavigator(
    modifier: Modifier = Modifier,
    hideOnBackPress: Boolean = true,
    scrimColor: Color = ModalBottomSheetDefaults.scrimColor,
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetElevation: Dp = ModalBottomSheetDefaults.Elevation,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    sheetGesturesEnabled: Boolean = true,
    skipHalfExpanded: Boolean = true,
    onSheetStateChanged: (ModalBottomSheetValue) -> Unit = {},
    key: String = compositionUniqueId(),
    sheetContent: BottomSheetNavigatorContent = { CurrentScreen() },
    content: BottomSheetNavigatorContent,
) {
    // Declared before the sheet state so that the state's callback can reach a hide function that
    // only exists inside the Navigator content below.
    var hideBottomSheet: (() -> Unit)? = null
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = skipHalfExpanded,
        confirmValueChange = { state ->
            if (state == ModalBottomSheetValue.Hidden) {
                // Still null before the Navigator content first composes; a hide request at that
                // point leaves the stack as it is.
                hideBottomSheet?.invoke()
            }
            true
        },
    )
    // Keyed on currentValue, so the callback fires once at start with Hidden and then on each
    // settled change, not during drags.
    LaunchedEffect(sheetState.currentValue) {
        onSheetStateChanged(sheetState.currentValue)
    }

    // onBackPressed = null keeps Voyager's own back handling out, so the BackHandler inside the
    // sheet decides what back does.
    Navigator(HiddenBottomSheetScreen, onBackPressed = null, key = key) { navigator ->
        val bottomSheetNavigator = remember(navigator, sheetState, coroutineScope) {
            BottomSheetNavigator(navigator, sheetState, coroutineScope)
        }
        hideBottomSheet = bottomSheetNavigator::hide

        ModalBottomSheetLayout(
            modifier = modifier,
            scrimColor = scrimColor,
            sheetState = sheetState,
            sheetShape = sheetShape,
            sheetElevation = sheetElevation,
            sheetBackgroundColor = sheetBackgroundColor,
            sheetContentColor = sheetContentColor,
            sheetGesturesEnabled = sheetGesturesEnabled,
            sheetContent = {
                BackHandler(enabled = sheetState.isVisible) {
                    // pop returns false when a single screen is left. Back then hides the sheet,
                    // or does nothing when hideOnBackPress is false, because the handler still
                    // consumes it.
                    if (!bottomSheetNavigator.pop() && hideOnBackPress) {
                        bottomSheetNavigator.hide()
                    }
                }
                sheetContent(bottomSheetNavigator)
            },
        ) {
            content(bottomSheetNavigator)
        }
    }
}

/**
 * Stack calls such as items, push, pop and replaceAll go straight to the inner navigator, so they
 * change the sheet's screens without moving the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
class BottomSheetNavigator internal constructor(
    private val navigator: Navigator,
    val sheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope,
) : Stack<Screen> by navigator {

    val isVisible: Boolean
        get() = sheetState.isVisible

    /** Also true while the sheet is animating open. */
    val isVisibleOrShowing: Boolean
        get() = sheetState.isVisible || sheetState.targetValue != ModalBottomSheetValue.Hidden

    fun show(screen: Screen) {
        show(listOf(screen))
    }

    fun show(screens: List<Screen>) {
        coroutineScope.launch {
            // The stack is replaced before the animation starts, so the sheet opens already
            // showing the new screens.
            replaceAll(screens)
            sheetState.show()
        }
    }

    fun hide() {
        coroutineScope.launch {
            if (isVisible) {
                // The stack is reset only after the hide animation ends, so the screen stays in
                // place while it slides out.
                sheetState.hide()
                replaceAll(HiddenBottomSheetScreen)
            } else if (sheetState.targetValue == ModalBottomSheetValue.Hidden) {
                replaceAll(HiddenBottomSheetScreen)
            }
        }
    }
}
