// Stand-in for tv-material3 (androidx.tv:tv-material 1.0): focusable Button, IconButton and clickable Surface on material3.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.foundation.background
import androidx.compose.ui.unit.dp

public class Border(public val border: BorderStroke, public val shape: Shape? = null) {
    public companion object {
        public val None: Border = Border(BorderStroke(0.dp, Color.Transparent))
    }
}

public class ButtonShape(public val shape: Shape)
public class ButtonBorder(public val border: Border, public val focusedBorder: Border)
public class ButtonScale(public val scale: Float = 1f, public val focusedScale: Float = 1.1f) {
    public companion object {
        public val None: ButtonScale = ButtonScale(1f, 1f)
    }
}

public class ButtonColors(
    public val containerColor: Color,
    public val contentColor: Color,
    public val focusedContainerColor: Color,
    public val focusedContentColor: Color,
    public val disabledContainerColor: Color,
    public val disabledContentColor: Color,
)

public object ButtonDefaults {
    public val ContentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 10.dp)

    public fun shape(shape: Shape = RoundedCornerShape(50)): ButtonShape = ButtonShape(shape)

    @Composable
    public fun colors(
        containerColor: Color = androidx.compose.material3.MaterialTheme.colorScheme.surfaceVariant,
        contentColor: Color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface,
        focusedContainerColor: Color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface,
        focusedContentColor: Color = androidx.compose.material3.MaterialTheme.colorScheme.inverseOnSurface,
        disabledContainerColor: Color = containerColor.copy(alpha = 0.4f),
        disabledContentColor: Color = contentColor.copy(alpha = 0.4f),
    ): ButtonColors = ButtonColors(containerColor, contentColor, focusedContainerColor, focusedContentColor, disabledContainerColor, disabledContentColor)

    public fun border(border: Border = Border.None, focusedBorder: Border = border): ButtonBorder = ButtonBorder(border, focusedBorder)
}

public class ClickableSurfaceShape(public val shape: Shape)
public class ClickableSurfaceColors(
    public val containerColor: Color,
    public val contentColor: Color,
    public val focusedContainerColor: Color,
    public val focusedContentColor: Color,
)
public class ClickableSurfaceScale(public val scale: Float, public val focusedScale: Float)

public object ClickableSurfaceDefaults {
    public fun shape(shape: Shape = RoundedCornerShape(8.dp)): ClickableSurfaceShape = ClickableSurfaceShape(shape)

    @Composable
    public fun colors(
        containerColor: Color = androidx.compose.material3.MaterialTheme.colorScheme.surface,
        contentColor: Color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface,
        focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColor,
    ): ClickableSurfaceColors = ClickableSurfaceColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)

    public fun scale(scale: Float = 1f, focusedScale: Float = 1.1f): ClickableSurfaceScale = ClickableSurfaceScale(scale, focusedScale)
}

/** A box that takes focus and clicks, and grows / recolours while focused. */
@Composable
private fun FocusBox(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    shape: Shape,
    scale: (Boolean) -> Float,
    container: (Boolean) -> Color,
    content: (Boolean) -> Color,
    border: (Boolean) -> Border,
    body: @Composable BoxScope.() -> Unit,
) {
    val interaction = remember { MutableInteractionSource() }
    // Only focus is tracked; tv-material also gives pressed and focused-disabled states their own
    // scale, colours, shape and border, and draws a glow, which this stub never does.
    val focused by interaction.collectIsFocusedAsState()
    val b = border(focused)
    // With enabled false, clickable also drops focusability, so a disabled Button, IconButton or
    // Surface can't be focused here; tv-material keeps disabled items focusable, which is why its
    // scales and colours have focused-disabled values.
    Box(
        modifier
            .graphicsLayer { scaleX = scale(focused); scaleY = scale(focused) }
            .clip(shape)
            .background(container(focused), shape)
            .border(b.border, b.shape ?: shape)
            .clickable(interactionSource = interaction, indication = null, enabled = enabled, onClick = onClick),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides content(focused)) { body() }
    }
}

@Composable
public fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonScale(),
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    border: ButtonBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    FocusBox(
        onClick, modifier, enabled, shape.shape,
        scale = { if (it && enabled) scale.focusedScale else scale.scale },
        container = { if (!enabled) colors.disabledContainerColor else if (it) colors.focusedContainerColor else colors.containerColor },
        content = { if (!enabled) colors.disabledContentColor else if (it) colors.focusedContentColor else colors.contentColor },
        border = { if (it) border.focusedBorder else border.border },
    ) {
        Row(Modifier.padding(contentPadding), verticalAlignment = Alignment.CenterVertically, content = content)
    }
}

@Composable
public fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // Colours and the 1.1 focused scale are fixed here; tv-material's IconButton takes scale,
    // glow, shape, colors and border parameters.
    val colors = ButtonDefaults.colors()
    FocusBox(
        onClick, modifier.size(40.dp), enabled, CircleShape,
        scale = { if (it && enabled) 1.1f else 1f },
        container = { if (!enabled) colors.disabledContainerColor else if (it) colors.focusedContainerColor else colors.containerColor },
        content = { if (!enabled) colors.disabledContentColor else if (it) colors.focusedContentColor else colors.contentColor },
        border = { Border.None },
    ) {
        Box(contentAlignment = Alignment.Center, content = content)
    }
}

@Composable
public fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    content: @Composable BoxScope.() -> Unit,
) {
    // Borders are never drawn and a disabled Surface keeps its normal colours; tv-material's
    // clickable Surface also takes border, glow and disabled colour parameters.
    FocusBox(
        onClick, modifier, enabled, shape.shape,
        scale = { if (it && enabled) scale.focusedScale else scale.scale },
        container = { if (it) colors.focusedContainerColor else colors.containerColor },
        content = { if (it) colors.focusedContentColor else colors.contentColor },
        border = { Border.None },
        body = content,
    )
}
