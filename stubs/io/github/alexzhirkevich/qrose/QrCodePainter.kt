// Stand-in for qrose (io.github.alexzhirkevich:qrose 1.0): a QR code Painter, encoded with the served zxing core.
package io.github.alexzhirkevich.qrose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import io.github.alexzhirkevich.qrose.options.QrLogo

@Composable
public fun rememberQrCodePainter(
    data: String,
    logo: QrLogo = QrLogo(),
    darkColor: Color = Color.Black,
): Painter = remember(data, logo, darkColor) { QrCodePainter(data, logo, darkColor) }

/** Draws the dark modules of [data]'s QR code; with a logo, the code uses the highest error correction. Empty data (which zxing refuses) draws nothing. */
public class QrCodePainter(data: String, private val logo: QrLogo, private val darkColor: Color) : Painter() {
    private val matrix: BitMatrix? = if (data.isEmpty()) null else QRCodeWriter().encode(
        data, BarcodeFormat.QR_CODE, 0, 0,
        mapOf(
            EncodeHintType.MARGIN to 0,
            EncodeHintType.ERROR_CORRECTION to if (logo.painter != null) ErrorCorrectionLevel.H else ErrorCorrectionLevel.M,
        ),
    )

    override val intrinsicSize: Size get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        val matrix = matrix ?: return
        val modules = matrix.width
        val cell = minOf(size.width, size.height) / modules
        val logoPainter = logo.painter
        val logoSide = if (logoPainter != null) modules * logo.size else 0f
        val clearSide = logoSide + modules * logo.padding.size
        val clearStart = (modules - clearSide) / 2
        val clearEnd = clearStart + clearSide
        for (y in 0 until modules) {
            for (x in 0 until modules) {
                if (!matrix[x, y]) continue
                if (logoPainter != null && x + 1 > clearStart && x < clearEnd && y + 1 > clearStart && y < clearEnd) continue
                drawRect(darkColor, Offset(x * cell, y * cell), Size(cell, cell))
            }
        }
        if (logoPainter != null) {
            val side = logoSide * cell
            val start = (modules * cell - side) / 2
            translate(start, start) { with(logoPainter) { draw(Size(side, side)) } }
        }
    }
}
