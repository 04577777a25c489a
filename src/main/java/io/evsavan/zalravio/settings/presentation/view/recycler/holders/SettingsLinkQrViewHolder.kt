/*
 * Turns the model's title into a square QR code bitmap and shows it in the row's image view. bind
 * passes the title to createBitmap, which encodes it with the ZXing-based BarcodeEncoder at a
 * fixed size. createBitmap returns null if encoding throws. The click callback is not used.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import io.evsavan.zalravio.R
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingsLinkQrViewHolder(itemView: View) : SettingViewHolder<SettingItemModel>(itemView) {
    private val qrCodeView: ImageView = itemView.findViewById(R.id.settings_qr_code_image)

    override fun bind(model: SettingItemModel,
                      clickListener: (position: Int, identifier: ItemClickIdentifier?) -> Unit) {

        qrCodeView.setImageBitmap(createBitmap(model.title))
    }

    /**
     * The result is null when the encoder throws, so bind then passes null to setImageBitmap
     * instead of failing.
     */
    private fun createBitmap(bitmapValue: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val barcodeEncoder = BarcodeEncoder()
            bitmap = barcodeEncoder.encodeBitmap(
                bitmapValue,
                BarcodeFormat.QR_CODE,
                BARCODE_SIZE,
                BARCODE_SIZE,
            )
        } catch (e: Exception) {
            // Encoding failure leaves the image without a bitmap
        }
        return bitmap
    }

    companion object {
        /**
         * Used for both width and height, in pixels, so the code is always square.
         */
        private const val BARCODE_SIZE = 500
    }
}
