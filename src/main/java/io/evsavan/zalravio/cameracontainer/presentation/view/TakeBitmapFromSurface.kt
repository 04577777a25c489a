/*
 * Copies the current pixels of a SurfaceView into a new ARGB_8888 bitmap and asynchronously hands
 * that bitmap to a callback on the main thread through PixelCopy.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.PixelCopy
import android.view.SurfaceView

internal fun takeBitmapFromSurface(
	view: SurfaceView,
	size: Size?,
	onSuccess: (Bitmap) -> Unit
) {
	// A null size falls back to the view's current dimensions, and a zero width or height makes
	// createBitmap throw.
	val bitmap = Bitmap.createBitmap(size?.width ?: view.width, size?.height ?: view.height, Bitmap.Config.ARGB_8888)
	// PixelCopy is only available from API 24
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		PixelCopy.request(
			view,
			bitmap,
			{ copyResult ->
				if (copyResult == PixelCopy.SUCCESS) {
					// Below API 24 or on any copy failure, onSuccess is never called, so callers
					// receive no result at all.
					onSuccess(bitmap)
				}
			},
			Handler(Looper.getMainLooper())
		)
	}
}
