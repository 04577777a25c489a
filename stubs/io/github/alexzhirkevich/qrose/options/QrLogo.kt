// Stand-in for qrose (io.github.alexzhirkevich:qrose 1.0): the logo drawn in the middle of a QR code.
package io.github.alexzhirkevich.qrose.options

import androidx.compose.ui.graphics.painter.Painter

public data class QrLogo(
    val painter: Painter? = null,
    val size: Float = 0.25f,
    val padding: QrLogoPadding = QrLogoPadding.Empty,
)

/** Space kept clear around the logo, as a share of the code's size. */
public sealed interface QrLogoPadding {
    public val size: Float

    public data class Natural(override val size: Float) : QrLogoPadding

    public data class Accurate(override val size: Float) : QrLogoPadding

    public data object Empty : QrLogoPadding {
        override val size: Float = 0f
    }
}
