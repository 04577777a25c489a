package io.evsavan.zalravio.presentation.tv

import androidx.compose.ui.graphics.Color
import kotlin.random.Random

/**
 * Each channel is 0.00 to 0.99 in steps of 0.01, so 1.0 never appears.
 */
fun randomColor(): Color {
    val r = Random.nextInt(100) / 100f
    val g = Random.nextInt(100) / 100f
    val b = Random.nextInt(100) / 100f
    return Color(r, g, b)
}
