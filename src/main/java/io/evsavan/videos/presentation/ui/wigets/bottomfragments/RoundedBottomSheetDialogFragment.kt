/*
 * Overrides getTheme, which BottomSheetDialogFragment uses when creating its dialog, so this class
 * and every subclass get RoundedBottomSheetDialogTheme without setting a style themselves.
 */
package io.evsavan.videos.presentation.ui.wigets.bottomfragments

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.evsavan.videos.R

/**
 * Bottom sheet whose sheet has rounded top corners (the theme's sheet background).
 */
open class RoundedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialogTheme
}
