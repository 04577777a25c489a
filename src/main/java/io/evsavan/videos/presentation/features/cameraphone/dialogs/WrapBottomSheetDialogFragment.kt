/*
 * A rounded bottom sheet fragment that shows its content in a WrapBottomSheetDialog built with the
 * fragment's theme. It can also open the sheet fully expanded when a subclass passes showExpanded
 * as true.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.evsavan.videos.R
import io.evsavan.videos.presentation.ui.wigets.bottomfragments.RoundedBottomSheetDialogFragment

open class WrapBottomSheetDialogFragment(
    private val showExpanded: Boolean = false
) : RoundedBottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        WrapBottomSheetDialog(requireContext(), theme).apply {
            // Without expansion no show listener is set, so the sheet opens in its behavior's
            // default state.
            if (!showExpanded) return@apply

            // The sheet view and its behavior are looked up once the dialog is shown, and the
            // state is set then. A missing sheet view leaves the state unchanged.
            setOnShowListener { d ->
                (d as BottomSheetDialog)
                    .findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    ?.let { sheet ->
                        val behavior = BottomSheetBehavior.from(sheet)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
            }
        }
}
