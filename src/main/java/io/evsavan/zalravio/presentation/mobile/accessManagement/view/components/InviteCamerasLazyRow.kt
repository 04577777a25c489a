/*
 * Shows a horizontally scrolling strip of camera snapshot thumbnails, one card per camera, in list
 * order; InviteCamerasLazyRow lays out the row and hands each item to the private CameraCard.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.skydoves.landscapist.ImageOptions

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.ui.component.CameraSnapshotImage

import kotlinx.collections.immutable.ImmutableList

@Composable
fun InviteCamerasLazyRow(cameras: ImmutableList<CameraUi>) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items are composed lazily as they scroll into view; with no key given, each card is
        // tracked by its position.
        items(cameras) {
            CameraCard(it)
        }
    }
}

@Composable
private fun CameraCard(camera: CameraUi) {
    Card (
        modifier = Modifier.size(width = 96.dp, height = 54.dp)
    ) {
        CameraSnapshotImage(
            camera = camera,
            imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            onLoadingPlaceholder = {}
        )
    }
}
