/*
 * Shows one indeterminate circular spinner, centered across the full width and top-aligned, as a
 * loading row.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun StructurableProgressItem(modifier: Modifier = Modifier) {
    // fillMaxWidth is applied after the caller's modifier, so the Center arrangement centers the
    // spinner within the whole row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        CircularProgressIndicator()
    }
}
