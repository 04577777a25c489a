/*
 * Shows a top app bar title as semibold text whose size comes from the shared platform constant,
 * converted to sp so it scales with the user's font setting.
 */
package io.zalravio.kmpandroidpresentation.library.components.bars

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.zalravio.kmpsharedpresentation.utils.constants.PresentationPlatformConstants

@Composable
fun TopAppBarTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        fontSize = PresentationPlatformConstants.fontSizeTitle.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
