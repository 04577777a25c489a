/*
 * Keeps a polygon as points normalized to 0..1 in the unrotated source frame and converts it to
 * and from pixel positions in a destination view. The source size, swapped for 90 or 270 degree
 * rotation, is fitted and centred inside the destination keeping its aspect ratio, and normalized
 * points map onto that rect. Conversions yield nothing until sourceSize and destinationSize are
 * both positive.
 */
package io.evsavan.videos.avprocessing

import android.graphics.PointF
import android.graphics.Rect
import android.util.Size
import java.security.InvalidParameterException

class MotionDetectionAreaModel (private val normalizedCoords: List<PointF>) {
    interface AreaCoordsCallback {
        fun onChanged(newCoords: List<PointF>)
    }

    var callback: AreaCoordsCallback? = null
    var sourceSize = Size(0, 0)
    var sourceRotation = Nagib.VideoRotation.Rotation0
    var destinationSize = Size(0, 0)

    init {
        // Rejects any point outside the unit square, so stored values always start in 0..1.
        normalizedCoords.firstOrNull { it.x < 0 || it.x > 1 || it.y < 0 || it.y > 1 }?.let {
            throw InvalidParameterException("Coordinates must be normalized ${it}")
        }
    }

    fun isReady(): Boolean {
        return sourceSize.height > 0 && sourceSize.width > 0 &&
                destinationSize.height > 0 && destinationSize.width > 0
    }

    fun getDstCoordsFromNormalizedCoords(): List<PointF> {
        val res = mutableListOf<PointF>()
        val dstRect = getDestBoundsRect()

        // An empty rect means isReady() is false, so no points are returned.
        if (dstRect.isEmpty) {
            return res
        }

        // Stored points are for rotation 0; turning them to sourceRotation matches the displayed
        // video.
        val absoluteCoords = normalizedCoords
            .map { rotateNormalizedCoord(it, Nagib.VideoRotation.Rotation0, sourceRotation) }


        absoluteCoords.forEach {
            res.add(PointF(
                it.x * dstRect.width() + dstRect.left,
                it.y * dstRect.height() + dstRect.top,
                ))
        }

        return res
    }

    fun setNormalizedCoordsFromDstCoords(dstCoords: List<PointF>) {
        // Points are replaced in place by index, so a list of a different size is ignored with no
        // callback.
        if (dstCoords.size != normalizedCoords.size) {
            return
        }

        val dstRect = getDestBoundsRect()

        if (dstRect.isEmpty) {
            return
        }

        val absoluteCoords = dstCoords
            .map {
                // Points dragged outside the fitted rect are clamped to its edge.
                PointF(
                    ((it.x - dstRect.left) / dstRect.width()).coerceAtLeast(0f).coerceAtMost(1f),
                    ((it.y - dstRect.top) / dstRect.height()).coerceAtLeast(0f).coerceAtMost(1f),
                )
            }

        // Rotating back to 0 keeps storage unrotated; the callback below gets the clamped points
        // before this rotation.
        absoluteCoords.forEachIndexed { i, coord ->
            normalizedCoords[i].set(rotateNormalizedCoord(coord, sourceRotation, Nagib.VideoRotation.Rotation0))
        }

        callback?.onChanged(absoluteCoords)
    }

    fun getNormalizedCoords(rotation: Nagib.VideoRotation): List<PointF> {
        return normalizedCoords
            .map { rotateNormalizedCoord(it, Nagib.VideoRotation.Rotation0, rotation) }
    }

    private fun getDestBoundsRect(): Rect {
        val rotatedSrcSize =
            if (sourceRotation == Nagib.VideoRotation.Rotation0 || sourceRotation == Nagib.VideoRotation.Rotation180)
                sourceSize
            else
                Size(sourceSize.height, sourceSize.width)

        val calculatedDstSize = calcSrcToDestSize(rotatedSrcSize, destinationSize)
        val dstX = (destinationSize.width - calculatedDstSize.width) / 2
        val dstY = (destinationSize.height - calculatedDstSize.height) / 2
        return Rect(dstX, dstY, dstX + calculatedDstSize.width, dstY + calculatedDstSize.height)
    }

    private fun calcSrcToDestSize(srcSize: Size, dstSize: Size): Size {
        if (!isReady()) {
            return Size(0, 0)
        }

        val dstRatio = dstSize.width.toFloat() / dstSize.height
        val srcRatio = srcSize.width.toFloat() / srcSize.height

        // Example: 1920x1080 (ratio about 1.78) in 1000x1000 keeps width 1000 and gets height 562,
        // which getDestBoundsRect centres as Rect(0, 219, 1000, 781).
        if (dstRatio != srcRatio)  {
            // dst stretched, we need resize destination
            if (dstRatio < srcRatio) {
                // fill width, change height
                return Size(dstSize.width, (1 / srcRatio * dstSize.width).toInt())
            } else {
                // fill height, change width
                return Size((dstSize.height * srcRatio).toInt(), dstSize.height)
            }
        } else {
            return dstSize
        }
    }

    private fun rotateNormalizedCoord(coord: PointF, from: Nagib.VideoRotation, to: Nagib.VideoRotation): PointF {
        val center = PointF(0.5f, 0.5f)

        // Using the degree difference makes a turn from A to B and back again cancel out.
        return rotatePoint(coord, center = center, angle = to.degrees - from.degrees )
    }

    private fun rotatePoint(point: PointF, center: PointF, angle: Int): PointF {
        var x = point.x - center.x
        var y = point.y - center.y

        // Quarter turns swap axes about the centre, e.g. angle 90 maps (1, 0.5) to (0.5, 1);
        // angles not listed leave the point unchanged.
        when (angle) {
            90, -270 -> {
                val m = x
                x = -y
                y = m
            }
            -90, 270 -> {
                val m = x
                x = y
                y = -m
            }
            180, -180 -> {
                x = -x
                y = -y
            }
            0 -> {}
        }

        x += center.x
        y += center.y

        return PointF(x, y)
    }
}
