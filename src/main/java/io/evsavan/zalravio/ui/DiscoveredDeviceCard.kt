/*
 * Renders one discovered device as a clickable Material 3 card: an optional full-width snapshot on
 * top, then a row with a 56 dp device image, a column of title, address and serial number, and an
 * optional trailing icon. The caller owns selection and enabled state; checked only adds an
 * outline, and enabled goes to the Card, which then uses its disabled container color. Both images
 * load through Landscapist's Glide integration, each with its own cache signature. A light-mode
 * preview at the end shows a sample card without a snapshot.
 */
package io.evsavan.zalravio.ui

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.concurrent.TimeUnit
import io.evsavan.zalravio.ui.component.FText

/**
 * imageUrl is typed Any? and handed to Glide as the model, so it can be a URL string or, as in the
 * preview, a drawable resource id.
 */
@Composable
fun DiscoveredDeviceCard(
    imageUrl: Any?,
    title: String,
    address: String?,
    serialNumber: String?,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    @DrawableRes endImageRes: Int? = null,
    snapshotUrl: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // A null border means an unchecked card differs from a checked one only by the missing 2 dp
    // primary outline.
    val border = if (checked) {
        BorderStroke(2.dp, ZalravioTheme.colorScheme.primary)
    } else {
        null
    }
    // The disabled container color applies only while enabled is false, so disabled cards sit on a
    // different surface tone than active ones.
    val cardColors = CardDefaults.cardColors(
        containerColor = ZalravioTheme.colorScheme.surfaceContainerLow,
        disabledContainerColor = ZalravioTheme.colorScheme.surfaceContainerHigh
    )
    val cardElevation = CardDefaults.cardElevation(
        defaultElevation = 3.dp
    )

    // Remembered so the same interaction source survives recomposition instead of being recreated,
    // which would drop any press state in progress.
    val interactionSource = remember { MutableInteractionSource() }
    Card(
        modifier = modifier,
        onClick = onClick,
        border = border,
        colors = cardColors,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = cardElevation
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The snapshot block appears only for a non-null snapshotUrl. An empty string still
            // creates the 196 dp row.
            if (snapshotUrl != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Remembered because these options never change, and Crop fills the whole 196
                    // dp band, cutting off whatever overflows.
                    val options = remember {
                        ImageOptions(
                            contentScale = ContentScale.Crop
                        )
                    }
                    GlideImage(
                        imageModel = {
                            snapshotUrl
                        },
                        modifier = Modifier
                            .height(196.dp)
                            .fillMaxWidth(),
                        // A new signature on every load keeps the snapshot from being served from cache
                        requestOptions = {
                            RequestOptions().signature(
                                ObjectKey(System.currentTimeMillis())
                            )
                        },
                        imageOptions = options,
                    )
                }
            }
            // The info row is always drawn and has 16 dp padding on every side, whether or not a
            // snapshot sits above it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The empty builder adds no plugins, so this component only satisfies the
                // GlideImage parameter below.
                val imageComponent = rememberImageComponent {
                }
                // Inside shrinks a large image to fit the 56 dp box but never enlarges a small
                // one, so low-resolution icons stay at their own size.
                val options = ImageOptions(
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Inside,
                )
                // The key is whole days since the epoch in UTC. For example, loads 1 ms before and
                // at midnight UTC get keys n and n + 1, while every load during one day shares a
                // key. With DiskCacheStrategy.ALL, the cache entries hold for that day.
                // previewPlaceholder is what the preview tool draws in place of a network load.
                GlideImage(
                    imageModel = { imageUrl },
                    imageOptions = options,
                    previewPlaceholder = painterResource(R.drawable.generic_ip_placeholder),
                    modifier = Modifier.size(56.dp),
                    // The signature changes once a day, so the cached image is refreshed daily
                    requestOptions = {
                        RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .signature(
                                ObjectKey(
                                    System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1)
                                )
                            )
                    },
                    component = imageComponent
                )
                HSpacer()
                // weight(1f) gives the text column only the width left over, so long titles wrap
                // within two lines instead of pushing the trailing icon off the card.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    FText(
                        text = title,
                        style = ZalravioTheme.typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                        maxLines = 2
                    )
                    // Null and empty addresses are both skipped, so no blank line takes up
                    // vertical space; the serial number below follows the same rule.
                    if (address.isNullOrEmpty().not()) {
                        FText(
                            text = address,
                            style = ZalravioTheme.typography.bodyMedium,
                            color = ZalravioTheme.colorScheme.onSurfaceVariant,
                            maxLines = 2,
                        )
                    }
                    if (serialNumber.isNullOrEmpty().not()) {
                        FText(
                            text = serialNumber,
                            style = ZalravioTheme.typography.bodyMedium,
                            color = ZalravioTheme.colorScheme.onSurfaceVariant,
                            maxLines = 2
                        )
                    }
                }
                // The spacer is added together with the icon, so a card without an end image has
                // no gap on its right. Color.Unspecified keeps the drawable's own colors instead
                // of tinting it.
                if (endImageRes != null) {
                    HSpacer()
                    Icon(
                        painter = painterResource(endImageRes),
                        contentDescription = "add",
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}


/**
 * Renders only in the IDE preview, in light mode, with a background behind the card.
 */
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun DiscoveredDeviceCardPreview() {
    // snapshotUrl and checked are left at their defaults, so this preview shows only the
    // unselected info row, and imageUrl is a local drawable instead of a URL.
    DiscoveredDeviceCard(
        modifier = Modifier.fillMaxWidth(),
        imageUrl = R.drawable.device_type_security,
        title = "Zalravio C1",
        address = "192.168.15.64",
        serialNumber = "FC9403F-30",
        endImageRes = R.drawable.ic_add_camera,
        onClick = {}
    )
}
