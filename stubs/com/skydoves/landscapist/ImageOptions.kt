// Stand-in for landscapist (com.github.skydoves:landscapist 2.4.x): image display options.
package com.skydoves.landscapist

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntSize

@Immutable
public data class ImageOptions(
    public val alignment: Alignment = Alignment.Center,
    public val contentDescription: String? = null,
    public val contentScale: ContentScale = ContentScale.Crop,
    public val colorFilter: ColorFilter? = null,
    public val alpha: Float = DefaultAlpha,
    public val requestSize: IntSize = IntSize(-1, -1),
    public val tag: String = "",
)
