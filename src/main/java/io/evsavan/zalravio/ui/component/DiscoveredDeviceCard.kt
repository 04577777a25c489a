/*
 * Draws a clickable card for a discovered device: an optional snapshot image with an optional text
 * overlay on top, then a row holding the model image, the title with optional address and serial
 * number, and an optional trailing add icon. The snapshot loader stores the loaded bitmap in
 * remembered state, and the card's click handler passes that bitmap, or null if none is stored, to
 * the caller. Checked and enabled only change the border and the trailing icon.
 */
package io.evsavan.zalravio.ui.component

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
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
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.concurrent.TimeUnit

@Composable
fun DiscoveredDeviceCard(
    modelImageUrl: Any?,
    title: String,
    address: String?,
    serialNumber: String?,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    snapshotUrl: String? = null,
    enabled: Boolean = true,
    snapshotOverlayText: String? = null,
    onClick: (Bitmap?) -> Unit = {}
) {
    // remember keeps this holder across recompositions, so a bitmap stored by onImageReady
    // stays available to onClick after later recompositions.
    var snapshot by remember { mutableStateOf<Bitmap?>(null) }

    // A 2 dp primary-colored border marks the checked state; null leaves the card without a
    // border.
    val border = if (checked) BorderStroke(
        width = 2.dp,
        color = ZalravioTheme.colorScheme.primary
    ) else null

    // The click passes whatever snapshot is stored when the card is tapped. That is null until
    // onImageReady runs, and it stays null if the loaded state has no imageBitmap.
    Card(
        onClick = { onClick(snapshot) },
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = ZalravioTheme.colorScheme.surfaceContainerLow,
            disabledContainerColor = ZalravioTheme.colorScheme.surfaceContainerHigh,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
        border = border,
        interactionSource = remember { MutableInteractionSource() },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Box stacks its children at the top start, so the text overlay added below is drawn
            // over the snapshot image.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // With no snapshotUrl no image is requested, and the box holds at most the text
                // overlay.
                if(snapshotUrl != null) {
                    // The signature key is the current time in milliseconds, so each time this
                    // request is built its key differs from earlier ones and a cached snapshot is
                    // not matched. The untexted overlay placeholders appear only when no overlay
                    // text is given; otherwise the texted overlay below is the only one drawn.
                    GlideImageWithThumbnail(
                        data = snapshotUrl,
                        modifier = Modifier.fillMaxWidth(),
                        requestOptions = RequestOptions().signature(ObjectKey(System.currentTimeMillis())),
                        imageOptions = remember {
                            ImageOptions(contentScale = ContentScale.FillWidth)
                        },
                        onImageReady = {
                            snapshot = it.imageBitmap?.asAndroidBitmap()
                        },
                        onLoadingPlaceholder = {
                            if (snapshotOverlayText == null)
                                SnapshotOverlay()
                        },
                        onFailurePlaceholder = {
                            if (snapshotOverlayText == null)
                                SnapshotOverlay()
                        }
                    )
                }

                // The overlay is drawn whether or not a snapshotUrl is given.
                if (snapshotOverlayText != null) {
                    SnapshotOverlay(text = snapshotOverlayText)
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                // Inside scales the model image down to fit the 56 dp square but never enlarges
                // it. As an example of the daily key, any time from 172,800,000 to 259,199,999 ms
                // divides to 2, so loads during that span share one cache signature.
                GlideImage(
                    imageModel = { modelImageUrl },
                    component = rememberImageComponent {},
                    imageOptions = ImageOptions(alignment = Alignment.Center, contentScale = ContentScale.Inside),
                    requestOptions = {
                        // The signature changes once a day, so the cached model image is refreshed daily
                        RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .signature(ObjectKey(System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1)))
                    },
                    modifier = Modifier.size(56.dp),
                    previewPlaceholder = painterResource(R.drawable.generic_ip_placeholder)
                )

                HSpacer()

                // Weight 1f lets the text column take the width left between the model image and
                // the trailing icon.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    FText(
                        text = title,
                        style = ZalravioTheme.text.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                        maxLines = 2
                    )

                    // Null and empty addresses both skip the line. The elvis fallback only
                    // satisfies the String parameter, since this branch is reached only with a
                    // non-null value.
                    if (address.isNullOrEmpty().not()) {
                        FText(
                            text = address ?: "",
                            style = ZalravioTheme.text.secondaryText,
                            color = ZalravioTheme.colorScheme.onSurfaceVariant,
                            maxLines = 2
                        )
                    }

                    // Same rule as the address: the serial number line appears only when it is
                    // non-null and non-empty.
                    if (serialNumber.isNullOrEmpty().not()) {
                        FText(
                            text = serialNumber ?: "",
                            style = ZalravioTheme.text.secondaryText,
                            color = ZalravioTheme.colorScheme.onSurfaceVariant,
                            maxLines = 2
                        )
                    }
                }

                // Here enabled only decides whether the spacer and add icon appear; it is not
                // handed to the Card. Color.Unspecified keeps the drawable's own colors instead of
                // tinting it.
                if (enabled) {
                    HSpacer()
                    Icon(
                        painter = painterResource(R.drawable.ic_add_camera),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun DiscoveredDeviceCardPreview() {
    // With no snapshotUrl and no overlay text, the preview shows only the info row, with the
    // address and serial lines and the default enabled icon.
    DiscoveredDeviceCard(
        modelImageUrl = R.drawable.device_type_security,
        title = "Zalravio C1",
        serialNumber = "FC9403F-30",
        address = "192.168.15.64",
        modifier = Modifier.fillMaxWidth(),
        onClick = {}
    )
}
