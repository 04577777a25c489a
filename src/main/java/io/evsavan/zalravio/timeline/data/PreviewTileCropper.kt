/*
 * Slices a preview sheet, laid out as rows of six frames, into one CroppedTile per frame date that
 * is not in the future. Each cell is paired with its frame date from PreviewTileMath and with the
 * offset and size entries at the same index.
 */
package io.evsavan.zalravio.timeline.data

import android.graphics.Bitmap
import android.util.Size
import io.evsavan.common.log.logE
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.PreviewTileMath
import java.util.Date

object PreviewTileCropper {

    data class CroppedTile(
        val date: Date,
        val bitmap: Bitmap?,
        val offsetSeconds: Int?
    )

    fun cropTiles(
        bitmap: Bitmap,
        xOffsetArray: List<Int>,
        sizeArray: List<Size>,
        tileGroupDate: Date,
        interval: TileInterval
    ): List<CroppedTile> {
        /**
         * Offsets and sizes must be non-empty and the same length; otherwise no tiles are
         * produced.
         */
        if (xOffsetArray.isEmpty() || xOffsetArray.size != sizeArray.size) return emptyList()

        val now = Date()
        // The tile image is a grid with 6 previews per row
        val onePreviewWidth = bitmap.width / 6
        /**
         * Cell height is the sheet height divided by the interval's rows; for example, a 600-pixel
         * sheet with 4 rows gives 150-pixel cells, and integer division drops any remainder.
         */
        val onePreviewHeight = bitmap.height / interval.itemsInColumn
        val tileFrameDates = PreviewTileMath.getTileFrameDates(tileGroupDate, interval)
        val result = mutableListOf<CroppedTile>()

        for (row in 0 until interval.itemsInColumn) {
            for (column in 0 until 6) {
                // Cells are numbered row by row: row 1, column 2 is index 8, and that index
                // selects the frame date, offset and size.
                val imageIndex = column + row * 6
                val frameDate = tileFrameDates.getOrNull(imageIndex)
                // Skip missing frames and frames that lie in the future
                if (frameDate == null || now.time < frameDate.time) continue

                val secondOffset = xOffsetArray.getOrNull(imageIndex)
                val offsetSize = sizeArray.getOrNull(imageIndex)

                val croppedBitmap = if (secondOffset != null && offsetSize != null) {
                    val x = column * onePreviewWidth
                    val y = row * onePreviewHeight
                    try {
                        // The crop starts at the cell's corner but uses the listed content size,
                        // so a size that runs past the sheet's edge throws and yields a null
                        // bitmap.
                        Bitmap.createBitmap(bitmap, x, y, offsetSize.width, offsetSize.height)
                    } catch (error: Exception) {
                        logE("Glide", "crop bitmap failed", error)
                        null
                    }
                } else {
                    null
                }

                // Tiles are added even when the bitmap is null, so callers must handle a missing
                // image.
                result.add(
                    CroppedTile(
                        date = frameDate,
                        bitmap = croppedBitmap,
                        offsetSeconds = secondOffset
                    )
                )
            }
        }

        return result
    }
}
