/*
 * Supplies the Zalravio theme's color sets for primary and secondary Material 3 buttons. Each set
 * is built through ButtonDefaults.buttonColors and read from the current theme, so it is only
 * available inside composition.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import io.evsavan.zalravio.ui.theme.ZalravioTheme

object FButtonDefaults {
    @Composable
    fun primaryButtonColors(): ButtonColors {
        // Only the two content colors come from the theme here. Both container colors are passed
        // as Color.Unspecified. Disabled text uses onSurface at 38% alpha.
        return ButtonDefaults.buttonColors(
            containerColor = Color.Unspecified,
            contentColor = ZalravioTheme.colorScheme.onPrimary,
            disabledContainerColor = Color.Unspecified,
            disabledContentColor = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f),
        )
    }

    @Composable
    fun secondaryButtonColors(): ButtonColors {
        // Disabled buttons keep their hue at reduced alpha: the container is onSurface at 12% and
        // the text is onSecondaryContainer at 38%.
        return ButtonDefaults.buttonColors(
            containerColor = ZalravioTheme.colorScheme.secondaryContainer,
            contentColor = ZalravioTheme.colorScheme.onSecondaryContainer,
            disabledContainerColor = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.12f),
            disabledContentColor = ZalravioTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.38f),
        )
    }
}
