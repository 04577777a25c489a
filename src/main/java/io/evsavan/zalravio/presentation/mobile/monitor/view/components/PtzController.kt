/*
 * Draws on-screen pan, tilt and zoom controls for one device and turns button presses into start
 * and stop calls on a PtzControllerViewModel. Both public layouts, a full-screen overlay and a
 * portrait column, build six MutableInteractionSource objects. Each layout hands those sources
 * both to its buttons and to HandleInteractions, and reads panEnabled, tiltEnabled and zoomEnabled
 * from the view model state to enable the buttons. Every button has an empty click handler;
 * HandleInteractions watches each source's pressed flag, calls a start method when it turns true
 * and the matching stop when it turns false, and calls both stops on disposal. The joystick is
 * four rotated quarter-circle sectors placed so that together they form one disc.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.hilt.getScreenModel
import io.evsavan.zalravio.cameraControls.domain.model.PanTiltDirection
import io.evsavan.zalravio.cameraControls.domain.model.ZoomDirection
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.PtzControllerViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import kotlin.math.sqrt

/**
 * Joystick diameter in dp: the small one is used by the full-screen layout and the normal one by
 * the portrait layout; each sector gets half of it as its radius, so 64 dp or 100 dp.
 */
private const val SMALL_BUTTON_SIZE = 128
private const val NORMAL_BUTTON_SIZE = 200

/**
 * Overlay layout with a small, semi-transparent joystick at bottom-left, zoom buttons at the right
 * edge and a back button; both that button and the system back gesture invoke onClose.
 */
@Composable
fun Screen.FullscreenPtzController(
    deviceId: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Built through the factory with deviceId; HandleInteractions obtains its model with the same
    // call, while here the state only supplies the enabled flags for the buttons.
    val viewModel = getScreenModel<PtzControllerViewModel, PtzControllerViewModel.Factory> { it.create(deviceId) }
    val state by viewModel.collectAsState()
    // Each source is shared by one button, which emits press interactions into it, and by
    // HandleInteractions, which reacts to them; remember keeps the same objects across
    // recompositions.
    val zoomOutInteractionSource = remember { MutableInteractionSource() }
    val zoomInInteractionSource = remember { MutableInteractionSource() }
    val leftInteractionSource = remember { MutableInteractionSource() }
    val upInteractionSource = remember { MutableInteractionSource() }
    val rightInteractionSource = remember { MutableInteractionSource() }
    val downInteractionSource = remember { MutableInteractionSource() }
    HandleInteractions(
        deviceId = deviceId,
        zoomOutInteractionSource = zoomOutInteractionSource,
        zoomInInteractionSource = zoomInInteractionSource,
        leftInteractionSource = leftInteractionSource,
        upInteractionSource = upInteractionSource,
        rightInteractionSource = rightInteractionSource,
        downInteractionSource = downInteractionSource
    )
    BackHandler { onClose() }
    Box(modifier = modifier) {
        Joystick(
            modifier = Modifier
                .padding(24.dp)
                .align(Alignment.BottomStart),
            leftInteractionSource = leftInteractionSource,
            upInteractionSource = upInteractionSource,
            rightInteractionSource = rightInteractionSource,
            downInteractionSource = downInteractionSource,
            smallSize = true,
            isPanEnabled = state.panEnabled,
            isTiltEnabled = state.tiltEnabled
        )
        // Zoom in sits above zoom out, 64 dp apart, centred vertically against the right edge.
        Column(
            modifier = Modifier
                .padding(36.dp)
                .align(Alignment.CenterEnd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ZoomButton(
                interactionSource = zoomInInteractionSource,
                painter = painterResource(R.drawable.ic_add),
                enabled = state.zoomEnabled
            )

            VSpacer(64.dp)
            ZoomButton(
                interactionSource = zoomOutInteractionSource,
                painter = painterResource(R.drawable.ic_minus),
                enabled = state.zoomEnabled
            )
        }
        // Given no alignment, so the back button takes the Box's default top-start corner.
        IconButton(
            onClick = onClose,
            modifier = Modifier
                .padding(16.dp),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = ZalravioTheme.colorScheme.onSurfaceVariant.copy(0.08f),
                contentColor = ZalravioTheme.colorScheme.onPrimary
            )
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = stringResource(R.string.back)
            )
        }
    }
}

/**
 * Portrait layout with zoom out on the left and zoom in on the right of a row, above a full-size
 * joystick that has a shadow.
 */
@Composable
fun Screen.PortraitPtzController(
    deviceId: String,
    onClose: () -> Unit
) {
    val viewModel = getScreenModel<PtzControllerViewModel, PtzControllerViewModel.Factory> { it.create(deviceId) }
    val state by viewModel.collectAsState()

    val zoomOutInteractionSource = remember { MutableInteractionSource() }
    val zoomInInteractionSource = remember { MutableInteractionSource() }
    val leftInteractionSource = remember { MutableInteractionSource() }
    val upInteractionSource = remember { MutableInteractionSource() }
    val rightInteractionSource = remember { MutableInteractionSource() }
    val downInteractionSource = remember { MutableInteractionSource() }

    HandleInteractions(
        deviceId = deviceId,
        zoomOutInteractionSource = zoomOutInteractionSource,
        zoomInInteractionSource = zoomInInteractionSource,
        leftInteractionSource = leftInteractionSource,
        upInteractionSource = upInteractionSource,
        rightInteractionSource = rightInteractionSource,
        downInteractionSource = downInteractionSource
    )
    BackHandler { onClose() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ZoomButton(
                interactionSource = zoomOutInteractionSource,
                painter = painterResource(R.drawable.ic_minus),
                enabled = state.zoomEnabled
            )
            // The weighted spacer takes all leftover width, pushing the two zoom buttons to
            // opposite ends of the row.
            Spacer(Modifier
                .weight(1f))
            ZoomButton(
                interactionSource = zoomInInteractionSource,
                painter = painterResource(R.drawable.ic_add),
                enabled = state.zoomEnabled
            )
        }
        VSpacer(32.dp)
        Joystick(
            leftInteractionSource = leftInteractionSource,
            upInteractionSource = upInteractionSource,
            rightInteractionSource = rightInteractionSource,
            downInteractionSource = downInteractionSource,
            smallSize = false,
            isPanEnabled = state.panEnabled,
            isTiltEnabled = state.tiltEnabled
        )
    }

}

/**
 * Each LaunchedEffect is keyed on one pressed flag, so it runs once at first composition and again
 * each time that flag flips. For example, pressing left runs onPanTiltStart(left) and releasing it
 * runs onPanTiltStop(). The two zoom buttons drive the zoom pair; the four joystick sectors drive
 * the pan/tilt pair.
 */
@Composable
private fun Screen.HandleInteractions(
    deviceId: String,
    zoomOutInteractionSource: MutableInteractionSource,
    zoomInInteractionSource: MutableInteractionSource,
    leftInteractionSource: MutableInteractionSource,
    upInteractionSource: MutableInteractionSource,
    rightInteractionSource: MutableInteractionSource,
    downInteractionSource: MutableInteractionSource
) {
    val model = getScreenModel<PtzControllerViewModel, PtzControllerViewModel.Factory> { it.create(deviceId) }
    val zoomOutPressed by zoomOutInteractionSource.collectIsPressedAsState()
    val zoomInPressed by zoomInInteractionSource.collectIsPressedAsState()
    val leftPressed by leftInteractionSource.collectIsPressedAsState()
    val upPressed by upInteractionSource.collectIsPressedAsState()
    val rightPressed by rightInteractionSource.collectIsPressedAsState()
    val downPressed by downInteractionSource.collectIsPressedAsState()

    // On first composition all six flags are false, so entering the screen issues two onZoomStop
    // and four onPanTiltStop calls.
    LaunchedEffect(zoomOutPressed) {
        if (zoomOutPressed) {
            model.onZoomStart(ZoomDirection.out)
        } else {
            model.onZoomStop()
        }
    }
    LaunchedEffect(zoomInPressed) {
        if (zoomInPressed) {
            // Backticks are needed because in is a Kotlin keyword.
            model.onZoomStart(ZoomDirection.`in`)
        } else {
            model.onZoomStop()
        }
    }
    LaunchedEffect(leftPressed) {
        if (leftPressed) {
            model.onPanTiltStart(PanTiltDirection.left)
        } else {
            model.onPanTiltStop()
        }
    }
    LaunchedEffect(upPressed) {
        if (upPressed) {
            model.onPanTiltStart(PanTiltDirection.up)
        } else {
            model.onPanTiltStop()
        }
    }
    LaunchedEffect(rightPressed) {
        if (rightPressed) {
            model.onPanTiltStart(PanTiltDirection.right)
        } else {
            model.onPanTiltStop()
        }
    }
    LaunchedEffect(downPressed) {
        if (downPressed) {
            model.onPanTiltStart(PanTiltDirection.down)
        } else {
            model.onPanTiltStop()
        }
    }
    // Leaving composition while a button is held must still halt any movement.
    DisposableEffect(model) {
        onDispose {
            model.onPanTiltStop()
            model.onZoomStop()
        }
    }
}

/**
 * Places four sectors, each with a radius of half the joystick size, on its left, top, right and
 * bottom edges. The pan flag enables the horizontal pair and the tilt flag the vertical pair. Only
 * the full-size version gets a shadow, and only the small one is drawn semi-transparent.
 */
@Composable
private fun Joystick(
    leftInteractionSource: MutableInteractionSource,
    upInteractionSource: MutableInteractionSource,
    rightInteractionSource: MutableInteractionSource,
    downInteractionSource: MutableInteractionSource,
    smallSize: Boolean,
    isPanEnabled: Boolean,
    isTiltEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    val buttonSize = remember { if (smallSize) SMALL_BUTTON_SIZE.dp else NORMAL_BUTTON_SIZE.dp }
    Box(
        modifier = modifier
            .size(buttonSize)
            .shadow(if (smallSize) 0.dp else 4.dp, CircleShape)
    ) {
        // Each sector is sized to this radius; CircularSectorButton rotates and shifts it so that
        // the four quarter circles meet at the joystick centre.
        val circleRadius = buttonSize / 2f
        val dotSize = if (smallSize) 6.dp else 8.dp
        val dotPadding = if (smallSize) 12.dp else 20.dp
        CircularSectorButton(
            modifier = Modifier
                .align(Alignment.CenterStart),
            size = circleRadius,
            interactionSource = leftInteractionSource,
            direction = PanTiltDirection.left,
            dotSize = dotSize,
            dotPadding = dotPadding,
            enabled = isPanEnabled,
            transparent = smallSize
        )
        CircularSectorButton(
            modifier = Modifier
                .align(Alignment.TopCenter),
            size = circleRadius,
            interactionSource = upInteractionSource,
            direction = PanTiltDirection.up,
            dotSize = dotSize,
            dotPadding = dotPadding,
            enabled = isTiltEnabled,
            transparent = smallSize
        )
        CircularSectorButton(
            modifier = Modifier
                .align(Alignment.CenterEnd),
            size = circleRadius,
            interactionSource = rightInteractionSource,
            direction = PanTiltDirection.right,
            dotSize = dotSize,
            dotPadding = dotPadding,
            enabled = isPanEnabled,
            transparent = smallSize
        )
        CircularSectorButton(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            size = circleRadius,
            interactionSource = downInteractionSource,
            direction = PanTiltDirection.down,
            dotSize = dotSize,
            dotPadding = dotPadding,
            enabled = isTiltEnabled,
            transparent = smallSize
        )

        // Drawn after the sectors, so it lies on top of their meeting point, covering the centre
        // with a 38 or 59 dp disc that has an empty click handler.
        Box(modifier = Modifier
            .align(Alignment.Center)
            .size(if (smallSize) 38.dp else 59.dp)
            .background(ZalravioTheme.colorScheme.surfaceContainer, CircleShape)
            .border(0.5.dp, ZalravioTheme.colorScheme.surfaceContainerHigh, CircleShape)
            .clip(CircleShape)
            .clickableNoIndication { }
        )
    }
}

/**
 * A 48 dp rounded square whose click lambda is empty: its only effect is the press interactions it
 * emits into interactionSource, which HandleInteractions turns into zoom start and stop. When
 * disabled, it switches to surfaceContainerHigh, dims the icon to 38% alpha and stops emitting
 * presses.
 */
@Composable
private fun ZoomButton(
    interactionSource: MutableInteractionSource,
    painter: Painter,
    enabled: Boolean
) {
    val zoomInButtonModifier = Modifier
        .shadow(2.dp, RoundedCornerShape(12.dp))
        .clip(RoundedCornerShape(12.dp))
        .size(48.dp)
        .background(if(enabled) ZalravioTheme.colorScheme.surface else ZalravioTheme.colorScheme.surfaceContainerHigh)
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            enabled = enabled,
        ) { }
    Box(
        modifier = zoomInButtonModifier,
        contentAlignment = Alignment.Center
    ) {
        Icon(
            modifier = Modifier
                .alpha(if(enabled) 1f else 0.38f),
            painter = painter,
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurface
        )
    }
}

/**
 * One quarter-circle joystick key. The inner box draws the sector shape, rotated and shifted into
 * place; the dot is laid out separately in the unrotated outer box, aligned to the outer edge for
 * its direction.
 */
@Composable
private fun CircularSectorButton(
    size: Dp,
    dotSize: Dp,
    dotPadding: Dp,
    direction: PanTiltDirection,
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    transparent: Boolean = false
) {
    val colors = ZalravioTheme.colorScheme
    val isPressed by interactionSource.collectIsPressedAsState()
    val externalForegroundColor by remember(enabled) {
        mutableStateOf(if (enabled) colors.surface else colors.surfaceContainerHigh)
    }
    // Pressed wins over enabled: a held key shows primary, an idle enabled key primaryFixedDim,
    // and a disabled key outlineVariant.
    val internalForegroundColor by remember(isPressed, enabled) {
        mutableStateOf(if (isPressed) colors.primary else if (enabled) colors.primaryFixedDim else colors.outlineVariant)
    }
    val shape = remember { CircularSectorShape() }

    // Rotations are clockwise about the box centre. The unrotated sector's arc faces down-right
    // (45°), so left (180°) needs 135, up (270°) needs -135, right (0°) needs -45 and down (90°)
    // needs 45.
    val rotationAngle = remember {
        when (direction) {
            PanTiltDirection.left -> 135f
            PanTiltDirection.up -> -135f
            PanTiltDirection.right -> -45f
            PanTiltDirection.down -> 45f
        }
    }
    val sizePx = with(LocalDensity.current) { size.toPx() }
    // Moves the rotated sector outwards so that its arc lies on the joystick edge
    val offset = remember {
        // Worked example for a 100 px sector: squareSide is the 141.4 px diagonal and radius is
        // 20.7 px. The arc's midpoint lies 29.3 px from the box centre, so unshifted it would sit
        // 20.7 px inside the joystick edge. The shift puts it on the edge and brings the quarter
        // circle's corner to the joystick centre.
        val squareSide = sqrt(2f * sizePx * sizePx)
        val radius = (squareSide - sizePx) / 2f
        when (direction) {
            PanTiltDirection.left -> Offset(-radius, 0f)
            PanTiltDirection.up -> Offset(0f, -radius)
            PanTiltDirection.right -> Offset(radius, 0f)
            PanTiltDirection.down -> Offset(0f, radius)
        }
    }
    // Applied to the sector through its layer and to the dot through its colour, because the dot
    // sits outside that layer.
    val alpha = if (transparent) 0.75f else 1f
    Box(
        modifier = modifier
    ) {
        // The layer comes first, so background, border, clip and click area all follow the
        // rotated, shifted sector rather than the unrotated square.
        Box(
            modifier = Modifier
                .graphicsLayer(
                    alpha = alpha,
                    translationX = offset.x,
                    translationY = offset.y,
                    rotationZ = rotationAngle
                )
                .background(externalForegroundColor, shape)
                .size(size)
                .border(0.5.dp, colors.surfaceContainerHigh, shape)
                .clip(shape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(color = colors.onSurfaceVariant.copy(0.12f)),
                    enabled = enabled
                ) { }
        )
        // The outer box is aligned to the joystick rim for this direction, so this alignment plus
        // dotPadding places the dot a fixed distance in from the rim.
        val dotAlignment = when (direction) {
            PanTiltDirection.left -> Alignment.CenterStart
            PanTiltDirection.up -> Alignment.TopCenter
            PanTiltDirection.right -> Alignment.CenterEnd
            PanTiltDirection.down -> Alignment.BottomCenter
        }
        Box(
            modifier = Modifier
                .padding(dotPadding)
                .size(dotSize)
                .background(internalForegroundColor.copy(alpha = alpha), CircleShape)
                .align(dotAlignment)
        )
    }
}

// Quarter of a circle centred at the top-left corner, with the radius equal to the width
private fun createCircularSectorPath(size: Size): Path {
    // Only the width is read, so a non-square size still yields a quarter circle with a radius
    // equal to the width. For width 100, the path runs from (0,0) to (100,0), arcs clockwise
    // through the lower-right quadrant to (0,100), and close() draws the straight edge back to
    // (0,0).
    val sectorSize = size.width
    return Path().apply {
        moveTo(0f, 0f)
        arcTo(
            rect = Rect(
                left = -sectorSize,
                top = -sectorSize,
                right = sectorSize,
                bottom = sectorSize
            ),
            startAngleDegrees = 0f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        close()
    }
}
