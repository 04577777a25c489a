/*
 * A Material bottom sheet dialog whose sheet is only as wide as its content instead of the full
 * screen width. The three constructors pass straight to BottomSheetDialog, and the whole width
 * change happens in onCreate, after the base class has set up its layout.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.evsavan.videos.R

class WrapBottomSheetDialog : BottomSheetDialog {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    ) {
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window's width follows its content while its height stays at full size.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The sheet view exists only after super.onCreate. If it is not found, its width is left
        // unchanged.
        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.apply {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            requestLayout()
        }
    }
}
