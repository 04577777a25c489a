/*
 * Wraps a BottomSheetNavigator in an injectable singleton so callers can show, push, replace, pop
 * and hide sheet screens while also setting how the sheet looks. init must run first. It stores
 * the navigator and six callbacks that pass drag-handle, max-height, fullscreen, content-height,
 * container-color and gesture settings to whoever draws the sheet. The show, push and replace
 * calls first fire their callbacks and then hand the screen or screens to the navigator, so the
 * settings are in place before the screen appears.
 */
package io.evsavan.zalravio.application.utils

import androidx.compose.ui.graphics.Color
import cafe.adriel.voyager.core.screen.Screen
import io.evsavan.zalravio.application.utils.navigator.bottomSheet.BottomSheetNavigator
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.UninitializedPropertyAccessException

@Singleton
class FBottomSheetNavigator @Inject constructor() {
    /**
     * All seven fields are set only by init. Before init, every member except isVisible throws
     * UninitializedPropertyAccessException on the first field it reads.
     */
    private lateinit var bottomSheetNavigator: BottomSheetNavigator
    private lateinit var onShowDragHandleChanged: (Boolean) -> Unit
    private lateinit var onForceMaxHeightChanged: (Boolean) -> Unit
    private lateinit var onFullscreenChanged: (Boolean) -> Unit
    private lateinit var onSetSheetContentHeight: (Float) -> Unit
    private lateinit var onSetSheetContainerColor: (Color) -> Unit
    private lateinit var onGesturesEnabled: (Boolean) -> Unit

    /**
     * Returns false instead of throwing when init has not run yet.
     */
    val isVisible: Boolean
        get() = try {
            bottomSheetNavigator.isVisible
        } catch (e: UninitializedPropertyAccessException) {
            false
        }

    /**
     * Used by the push and replace methods to choose between pushing onto an open sheet and
     * showing a new one. Like isVisible, it returns false before init.
     */
    private val isVisibleOrShowing: Boolean
        get() = try {
            bottomSheetNavigator.isVisibleOrShowing
        } catch (e: UninitializedPropertyAccessException) {
            false
        }

    /**
     * Calling init again rebinds the object and overwrites all seven references.
     */
    fun init(
        bottomSheetNavigator: BottomSheetNavigator,
        onShowDragHandleChanged: (Boolean) -> Unit,
        onForceMaxHeightChanged: (Boolean) -> Unit,
        onFullscreenChanged: (Boolean) -> Unit,
        onSetSheetContentHeight: (Float) -> Unit,
        onSetSheetContainerColor: (Color) -> Unit,
        onGesturesEnabled: (Boolean) -> Unit,
    ) {
        this.bottomSheetNavigator = bottomSheetNavigator
        this.onShowDragHandleChanged = onShowDragHandleChanged
        this.onForceMaxHeightChanged = onForceMaxHeightChanged
        this.onFullscreenChanged = onFullscreenChanged
        this.onSetSheetContentHeight = onSetSheetContentHeight
        this.onSetSheetContainerColor = onSetSheetContainerColor
        this.onGesturesEnabled = onGesturesEnabled
    }

    /**
     * Always turns fullscreen off. A null containerColor leaves the last color that was set,
     * rather than resetting it.
     */
    fun show(
        screen: Screen,
        showDragHandle: Boolean = false,
        forceMaxHeight: Boolean = false,
        gesturesEnabled: Boolean = true,
        containerColor: Color? = null
    ) {
        onFullscreenChanged(false)
        onShowDragHandleChanged(showDragHandle)
        onForceMaxHeightChanged(forceMaxHeight)
        onGesturesEnabled(gesturesEnabled)
        containerColor?.let { onSetSheetContainerColor(it) }
        bottomSheetNavigator.show(screen)
    }

    /**
     * Unlike the single-screen overload, this one does not touch the gesture flag, so the previous
     * gesture setting stays in effect.
     */
    fun show(
        screens: List<Screen>,
        showDragHandle: Boolean = false,
        forceMaxHeight: Boolean = false,
        containerColor: Color? = null
    ) {
        onFullscreenChanged(false)
        onShowDragHandleChanged(showDragHandle)
        onForceMaxHeightChanged(forceMaxHeight)
        containerColor?.let { onSetSheetContainerColor(it) }
        bottomSheetNavigator.show(screens)
    }

    /**
     * Only fullscreen and color change here. Drag handle and max height keep whatever values the
     * last show or push set.
     */
    fun pushFullscreen(screen: Screen, containerColor: Color? = null) {
        onFullscreenChanged(true)
        containerColor?.let { onSetSheetContainerColor(it) }
        if (isVisibleOrShowing) {
            bottomSheetNavigator.push(screen)
        } else {
            bottomSheetNavigator.show(screen)
        }
    }

    /**
     * Fullscreen is not touched, so a push that follows pushFullscreen stays in fullscreen mode.
     */
    fun push(screen: Screen, showDragHandle: Boolean = false, forceMaxHeight: Boolean = false) {
        onShowDragHandleChanged(showDragHandle)
        onForceMaxHeightChanged(forceMaxHeight)
        if (isVisibleOrShowing) {
            bottomSheetNavigator.push(screen)
        } else {
            bottomSheetNavigator.show(screen)
        }
    }

    fun push(screens: List<Screen>, showDragHandle: Boolean = false, forceMaxHeight: Boolean = false) {
        onShowDragHandleChanged(showDragHandle)
        onForceMaxHeightChanged(forceMaxHeight)
        if (isVisibleOrShowing) {
            bottomSheetNavigator.push(screens)
        } else {
            bottomSheetNavigator.show(screens)
        }
    }

    /**
     * When the sheet is open, the top screen is replaced instead of stacked. Otherwise the screen
     * is shown as a new sheet.
     */
    fun replaceFullscreen(screen: Screen) {
        onFullscreenChanged(true)
        if (isVisibleOrShowing) {
            bottomSheetNavigator.replace(screen)
        } else {
            bottomSheetNavigator.show(screen)
        }
    }

    fun pushFullscreen(screens: List<Screen>) {
        onFullscreenChanged(true)
        if (isVisibleOrShowing) {
            bottomSheetNavigator.push(screens)
        } else {
            bottomSheetNavigator.show(screens)
        }
    }

    /**
     * When canPop is false the call does nothing, so hide is the only method here that asks the
     * navigator to close the sheet.
     */
    fun pop() {
        if (bottomSheetNavigator.canPop) {
            bottomSheetNavigator.pop()
        }
    }

    fun hide() {
        bottomSheetNavigator.hide()
    }

    fun setGestureEnabled(enabled: Boolean) {
        onGesturesEnabled(enabled)
    }

    /**
     * The value goes to the callback unchanged; no unit conversion happens here.
     */
    fun setSheetContentHeight(heightDp: Float) {
        onSetSheetContentHeight(heightDp)
    }
}
