/*
 * Gives Material 3 small and medium shapes 4 dp and 8 dp rounded corners, and large shapes square
 * ones.
 */
package io.evsavan.zalravio.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(0.dp) // squared
)
