/*
 * Renders one list row from a StructurableListItemViewModel in Compose: an optional leading image,
 * a column with the primary text and an optional secondary text, and a trailing row of
 * accessories. Each part is chosen by a `when` over the view model's nested types. All text goes
 * through StructurableTextPropertiesText, which either shows plain Text or renders Markdown and
 * intercepts paragraph links. Boxed leading images share a clip-and-background box built with
 * structurableBackground, and vector icons are recoloured with structurableTint drawn in an
 * offscreen layer. A live preview either hands drawing to LocalStructurableLivePreviewRenderer or,
 * when that is absent, subscribes to a provider taken from the Koin global context and shows the
 * bitmaps it pushes.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import io.zalravio.kmpandroidpresentation.library.components.menus.StructurableMenuAccessory
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mikepenz.markdown.annotator.annotatorSettings
import com.mikepenz.markdown.annotator.buildMarkdownAnnotatedString
import com.mikepenz.markdown.compose.LocalMarkdownTypography
import com.mikepenz.markdown.compose.LocalReferenceLinkHandler
import com.mikepenz.markdown.compose.components.MarkdownComponentModel
import com.mikepenz.markdown.compose.components.markdownComponents
import com.mikepenz.markdown.m3.Markdown
import com.mikepenz.markdown.m3.markdownTypography
import dev.icerock.moko.resources.compose.colorResource
import dev.icerock.moko.resources.compose.painterResource
import io.zalravio.kmpandroidpresentation.R
import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpdomain.models.sharedtypes.SharedVerticalAlignment
import io.zalravio.kmpdomain.services.IStructurableLivePreviewProviding
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.services.NoOpStructurableLivePreviewProviding
import org.koin.core.context.GlobalContext

/**
 * modifier has no default, so every caller must pass one. extraPadding adds 4dp above and below
 * the row, and false removes it completely.
 */
@Composable
fun StructurableListItem(
    viewModel: StructurableListItemViewModel,
    modifier: Modifier,
    extraPadding: Boolean = true,
) {
    // fillMaxWidth comes before padding, so the vertical padding sits inside the full-width row
    // and does not narrow it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = if (extraPadding) 4.dp else 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image and its 12dp gap are emitted together only for a non-null image, so a row
        // without an image starts flush with its text.
        viewModel.image?.let { image ->
            StructurableListItemLeadingImage(image = image)

            Spacer(Modifier.width(12.dp))
        }

        // This row is weighted 1f and takes all the width the image leaves. The inner column is
        // also weighted 1f, so the accessories keep their natural width and the text gets whatever
        // remains.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                StructurableListItemPrimaryText(viewModel.primaryText)
                // A null secondary text emits nothing, so no empty line is reserved under the
                // primary text.
                viewModel.secondaryText?.let { StructurableTextPropertiesText(it) }
            }

            // The 12dp gap and the accessory row appear only when there is at least one accessory,
            // which avoids a dangling gap at the trailing edge.
            if (viewModel.accessory.isNotEmpty()) {
                Spacer(Modifier.width(12.dp))

                // Accessories are drawn in list order, 8dp apart.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    viewModel.accessory.forEach { accessory ->
                        StructurableListItemAccessory(accessory)
                    }
                }
            }
        }
    }
}

/**
 * Single delegates straight to the shared text renderer, while HStack places several independently
 * styled texts side by side.
 */
@Composable
private fun StructurableListItemPrimaryText(text: StructurableListItemViewModel.PrimaryText) {
    when (text) {
        is StructurableListItemViewModel.PrimaryText.Single -> {
            StructurableTextPropertiesText(text.text)
        }

        is StructurableListItemViewModel.PrimaryText.HStack -> {
            // spacing is counted in 8dp steps, so a spacing of 1.5 gives 12dp and a spacing of 0
            // packs the texts together.
            Row(
                horizontalArrangement = Arrangement.spacedBy((text.spacing * 8f).dp),
                verticalAlignment = text.alignment.toRowVerticalAlignment(),
            ) {
                text.texts.forEach { properties ->
                    StructurableTextPropertiesText(properties)
                }
            }
        }
    }
}

/**
 * The when is exhaustive and has no else branch, so adding a SharedVerticalAlignment value makes
 * this fail to compile until it is mapped.
 */
private fun SharedVerticalAlignment.toRowVerticalAlignment(): Alignment.Vertical = when (this) {
    SharedVerticalAlignment.TOP -> Alignment.Top
    SharedVerticalAlignment.CENTER -> Alignment.CenterVertically
    SharedVerticalAlignment.BOTTOM -> Alignment.Bottom
}

/**
 * Text, LivePreview and ShapeImage draw inside a box that is sized, clipped and filled. The plain
 * Image branch draws a bare Icon at Icon's own default size, with no box.
 */
@Composable
private fun StructurableListItemLeadingImage(
    image: StructurableListItemViewModel.Image,
) {
    when (image) {
        is StructurableListItemViewModel.Image.Text -> {
            // A Circle becomes CircleShape, and a RoundedSquare radius is read as dp, so a radius
            // of 8 gives 8dp corners. The two other boxed branches repeat this same mapping.
            val clipShape = when (val shape = image.shape) {
                is StructurableListItemViewModel.Image.Shape.Circle -> CircleShape
                is StructurableListItemViewModel.Image.Shape.RoundedSquare -> RoundedCornerShape(shape.radius.dp)
            }
            // clip comes before structurableBackground, so the fill is painted inside the shape.
            // With the order swapped, the background would cover the full rectangle.
            Box(
                modifier = Modifier
                    .size(width = image.size.width.dp, height = image.size.height.dp)
                    .clip(clipShape)
                    .structurableBackground(image.backgroundFilling),
                contentAlignment = Alignment.Center,
            ) {
                // One line with font padding turned off keeps the badge text closer to the
                // vertical centre of a small box.
                Text(
                    text = image.text,
                    color = colorResource(image.foreground),
                    fontSize = image.fontSize.sp,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                    ),
                )
            }
        }

        is StructurableListItemViewModel.Image.Image -> {
            // The offscreen layer confines the blend modes used by structurableTint to the icon's
            // own pixels. Color.Unspecified keeps the asset's colours, so only structurableTint
            // can change them.
            Icon(
                painter = painterResource(image.imageResource),
                contentDescription = null,
                modifier = Modifier
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .structurableTint(image.fill),
                tint = Color.Unspecified,
            )
        }

        is StructurableListItemViewModel.Image.LivePreview -> {
            val clipShape = when (val shape = image.shape) {
                is StructurableListItemViewModel.Image.Shape.Circle -> CircleShape
                is StructurableListItemViewModel.Image.Shape.RoundedSquare -> RoundedCornerShape(shape.radius.dp)
            }
            // The provider is resolved once and remembered. If no global Koin context exists,
            // getOrNull yields null and the no-op provider is used instead.
            val provider: IStructurableLivePreviewProviding = remember {
                GlobalContext.getOrNull()?.get<IStructurableLivePreviewProviding>()
                    ?: NoOpStructurableLivePreviewProviding
            }
            // A non-null renderer draws the preview itself, and then the provider is neither
            // subscribed nor bound.
            val renderer = LocalStructurableLivePreviewRenderer.current
            // The frame state is keyed by cameraId, so switching cameras resets it to null instead
            // of showing the previous camera's last frame.
            var bitmap by remember(image.cameraId) { mutableStateOf<Bitmap?>(null) }
            // Without a renderer, frames pushed by the provider are shown as bitmaps.
            DisposableEffect(image.cameraId, renderer) {
                // The effect is keyed on cameraId and renderer. When either changes, the old
                // effect is disposed (unbind, then unsubscribe) before the new one subscribes.
                // With a renderer present, unbind is an empty lambda.
                val unbind: () -> Unit = if (renderer == null) {
                    provider.subscribeStructurableLivePreview(image.cameraId)
                    provider.bindStructurableLivePreview(image.cameraId) { frame ->
                        val frameBitmap = frame as? Bitmap
                        // This code does not fix the thread the frame callback arrives on, so the
                        // state write is posted to the main looper. A frame that is not a Bitmap
                        // becomes null and clears the image.
                        Handler(Looper.getMainLooper()).post { bitmap = frameBitmap }
                    }
                } else {
                    {}
                }
                onDispose {
                    unbind()
                    // Unsubscribe pairs with the subscribe above. The renderer is an effect key,
                    // so the value captured here is the one that decided whether to subscribe.
                    if (renderer == null) {
                        provider.unsubscribeStructurableLivePreview(image.cameraId)
                    }
                }
            }
            Box(
                modifier = Modifier
                    .size(width = image.size.width.dp, height = image.size.height.dp)
                    .clip(clipShape)
                    .structurableBackground(image.backgroundFilling),
                contentAlignment = Alignment.Center,
            ) {
                // The renderer gets the camera id and a fill modifier, and the surrounding box
                // sets its size and clip.
                if (renderer != null) {
                    renderer.invoke(image.cameraId, Modifier.fillMaxSize())
                } else {
                    // Before the first Bitmap arrives, the box shows only its background. Crop
                    // scales the frame to cover the box and cuts off the overflow.
                    bitmap?.let { frame ->
                        Image(
                            bitmap = frame.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }

        is StructurableListItemViewModel.Image.ShapeImage -> {
            // The icon keeps its intrinsic size and is centred in the shaped box, so a box smaller
            // than the icon crops it through the clip.
            val clipShape = when (val shape = image.shape) {
                is StructurableListItemViewModel.Image.Shape.Circle -> CircleShape
                is StructurableListItemViewModel.Image.Shape.RoundedSquare -> RoundedCornerShape(shape.radius.dp)
            }
            Box(
                modifier = Modifier
                    .size(width = image.size.width.dp, height = image.size.height.dp)
                    .clip(clipShape)
                    .structurableBackground(image.backgroundFilling),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(image.imageResource),
                    contentDescription = null,
                    modifier = Modifier
                        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                        .structurableTint(image.fill),
                    tint = Color.Unspecified,
                )
            }
        }
    }
}

/**
 * Colour, weight, size and alignment are resolved once, and both the Markdown path and the plain
 * path use them.
 */
@Composable
fun StructurableTextPropertiesText(
    properties: TextProperties,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The first three cases map to theme colour roles, and Custom reads a colour resource.
    val textColor = when (val color = properties.color) {
        TextProperties.Color.Primary -> MaterialTheme.colorScheme.onSurface
        TextProperties.Color.Secondary -> MaterialTheme.colorScheme.onSurfaceVariant
        TextProperties.Color.Accent -> MaterialTheme.colorScheme.primary
        is TextProperties.Color.Custom -> colorResource(color.colorResource)
    }
    // The weight comes from the Font subtype, and the size is read from the same font object and
    // applied as sp.
    val fontWeight = when (properties.font) {
        is TextProperties.Font.Regular -> FontWeight.Normal
        is TextProperties.Font.Semibold -> FontWeight.SemiBold
        is TextProperties.Font.Bold -> FontWeight.Bold
    }
    val fontSize = properties.font.size
    // LEADING and TRAILING map to Start and End, so they swap sides in right-to-left layouts.
    val textAlign = when (properties.alignment) {
        SharedAlignment.LEADING -> TextAlign.Start
        SharedAlignment.CENTER -> TextAlign.Center
        SharedAlignment.TRAILING -> TextAlign.End
    }

    if (properties.isMarkdown()) {
        val paragraphStyle = MaterialTheme.typography.bodyMedium.copy(
            color = textColor,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
            textAlign = textAlign,
        )
        // Links are styled in the theme's primary colour with an underline. All other Markdown
        // typography keeps the library defaults.
        val resolvedTypography = markdownTypography(
            paragraph = paragraphStyle,
            textLink = TextLinkStyles(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                    textDecoration = TextDecoration.Underline,
                ),
            ),
        )
        // trimIndent removes the common leading indentation, so an indented multi-line string is
        // not read as an indented Markdown code block. Only the paragraph component is replaced.
        Markdown(
            content = properties.text.toString(context).trimIndent(),
            modifier = modifier,
            typography = resolvedTypography,
            components = markdownComponents(
                paragraph = { model: MarkdownComponentModel ->
                    val uriHandler = LocalUriHandler.current
                    val referenceLinkHandler = LocalReferenceLinkHandler.current
                    val linkInteractionListener = remember(properties, referenceLinkHandler, uriHandler) {
                        // The listener is remembered per properties and per link handler, so a
                        // change to any of them builds a new listener.
                        LinkInteractionListener { link ->
                            val url = (link as? LinkAnnotation.Url)?.url ?: return@LinkInteractionListener
                            if (url.startsWith("inapp://")) {
                                val uri = Uri.parse(url)
                                val action = uri.getQueryParameter("action")
                                val value = uri.getQueryParameter("value")
                                if (action != null) {
                                    properties.markdown?.inAppAction?.invoke(action, value)
                                }
                            } else {
                                // A reference-style link is resolved through the handler, and an
                                // empty result falls back to the raw URL. runCatching swallows any
                                // failure to open the destination.
                                val destination = referenceLinkHandler.find(url).takeIf { it.isNotEmpty() } ?: url
                                runCatching { uriHandler.openUri(destination) }
                            }
                        }
                    }
                    val settings = annotatorSettings(
                        referenceLinkHandler = referenceLinkHandler,
                        uriHandler = uriHandler,
                        linkInteractionListener = linkInteractionListener,
                    )
                    val annotatedText = androidx.compose.ui.text.buildAnnotatedString {
                        // The paragraph typography is pushed as a span style so the Markdown spans
                        // layer on top of it. The pop below must stay paired with this push.
                        pushStyle(LocalMarkdownTypography.current.paragraph.toSpanStyle())
                        buildMarkdownAnnotatedString(
                            model.content,
                            model.node,
                            settings,
                        )
                        pop()
                    }
                    Text(
                        text = annotatedText,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = textAlign,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = properties.lineLimit ?: Int.MAX_VALUE,
                        style = paragraphStyle,
                    )
                },
            ),
        )
    } else {
        // A null lineLimit means no line limit, and text beyond a set limit ends with an ellipsis.
        Text(
            text = properties.text.toString(context),
            modifier = modifier,
            color = textColor,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = properties.lineLimit ?: Int.MAX_VALUE,
        )
    }
}

/**
 * Each accessory type maps to one control. Enabled flags and callbacks are passed through, not
 * stored here.
 */
@Composable
private fun StructurableListItemAccessory(accessory: StructurableListItemViewModel.Accessory) {
    when (accessory) {
        is StructurableListItemViewModel.Accessory.Button -> {
            FilledTonalButton(
                onClick = accessory.action,
                enabled = accessory.isEnabled,
            ) {
                // The button title is limited to one line so the accessory row keeps a steady
                // height.
                Text(
                    text = accessory.title.toString(LocalContext.current),
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }

        is StructurableListItemViewModel.Accessory.IconButton -> {
            // The 24dp icon is clickable only when enabled, and it is not dimmed when disabled.
            // Without its own colour it falls back to onSurfaceVariant.
            Icon(
                painter = painterResource(accessory.imageResource),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .then(
                        if (accessory.isEnabled) Modifier.clickable(onClick = accessory.action)
                        else Modifier
                    ),
                tint = accessory.foregroundColor?.let { colorResource(it) }
                    ?: MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // Progress and DisclosureIndicator are matched without `is`, so they are single instances,
        // not classes.
        StructurableListItemViewModel.Accessory.Progress -> {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
            )
        }

        is StructurableListItemViewModel.Accessory.Switch -> {
            // Clearing the minimum interactive size lets the Switch keep its own size instead of
            // being padded out to the default touch target, which would make the row taller.
            CompositionLocalProvider(
                LocalMinimumInteractiveComponentSize provides Dp.Unspecified,
            ) {
                Switch(
                    checked = accessory.isOn,
                    onCheckedChange = accessory.onChange,
                    enabled = accessory.isEnabled,
                )
            }
        }
        is StructurableListItemViewModel.Accessory.Menu -> StructurableMenuAccessory(accessory)
        // The chevron uses onSurfaceVariant at 45% alpha, so it is fainter than the other
        // accessory icons.
        StructurableListItemViewModel.Accessory.DisclosureIndicator -> {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.45f),
            )
        }
    }
}

/**
 * A Solid filling becomes a plain background. A Gradient builds a brush from its direction, and an
 * empty colour list leaves the modifier unchanged.
 */
@Composable
private fun Modifier.structurableBackground(filling: StructurableFilling): Modifier = when (filling) {
    is StructurableFilling.Solid -> background(colorResource(filling.color))
    is StructurableFilling.Gradient -> {
        val colors = filling.colors.map { colorResource(it) }
        if (colors.isEmpty()) this else background(filling.direction.toBrush(colors))
    }
}

/**
 * Tints a vector asset with [filling]. A null [filling] leaves source colours untouched.
 */
@Composable
private fun Modifier.structurableTint(filling: StructurableFilling?): Modifier = when (filling) {
    // Without a filling, the asset's own colours pass through.
    null -> this
    is StructurableFilling.Solid -> {
        val tint = colorResource(filling.color)
        // The content is drawn first, then a full rectangle with SrcAtop, which paints the tint
        // only where the icon already has pixels and keeps its alpha. The callers' offscreen layer
        // stops the blend from reaching pixels beneath.
        drawWithCache {
            onDrawWithContent {
                drawContent()
                drawRect(color = tint, blendMode = BlendMode.SrcAtop)
            }
        }
    }
    is StructurableFilling.Gradient -> {
        val colors = filling.colors.map { colorResource(it) }
        // An empty gradient leaves the icon untouched, so toBrush is never called with no colours.
        if (colors.isEmpty()) {
            this
        } else {
            val brush = filling.direction.toBrush(colors)
            // SrcIn replaces the icon's colours with the brush, masked by the icon's alpha, so the
            // gradient shows only in the icon's shape.
            drawWithContent {
                drawContent()
                drawRect(brush = brush, blendMode = BlendMode.SrcIn)
            }
        }
    }
}
