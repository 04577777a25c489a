/*
 * Renders a StructurableButtonViewModel as a full-width button. One content lambda is shared by
 * both branches, and the style chooses the widget: Primary or null gives a filled Button,
 * Secondary a TextButton. A tap calls viewModel.action directly.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.compose.colorResource
import dev.icerock.moko.resources.compose.painterResource
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling

/** A primary (filled) or secondary (text) button; a loading button shows a spinner and can't be tapped. */
@Composable
fun StructurableButtonItem(viewModel: StructurableButtonViewModel, modifier: Modifier = Modifier) {
    // While loading, the 20 dp spinner replaces both icon and title, so the button keeps its
    // height but shows no label.
    val content: @Composable () -> Unit = {
        if (viewModel.isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        } else {
            viewModel.image?.let {
                // The icon sits 8 dp before the title and has no content description, so only the
                // title is read out.
                Icon(painterResource(it), contentDescription = null, modifier = Modifier.padding(end = 8.dp))
            }
            Text(viewModel.title.toString(LocalContext.current), style = MaterialTheme.typography.bodyLarge)
        }
    }
    // The caller's modifier comes first, then full width, a 16 dp side margin and a fixed 55 dp
    // height, so both styles take the same space.
    val buttonModifier = modifier.fillMaxWidth().padding(horizontal = 16.dp).height(55.dp)
    // Only a Primary style with a Solid filling sets the container colour; a null style or another
    // filling keeps the theme's default button colours. In both branches a disabled or loading
    // button ignores taps.
    when (val style = viewModel.style) {
        is StructurableButtonViewModel.Style.Primary, null -> Button(
            onClick = viewModel.action,
            modifier = buttonModifier,
            enabled = !viewModel.disabled && !viewModel.isLoading,
            shape = RoundedCornerShape(28.dp),
            colors = (style?.filling as? StructurableFilling.Solid)
                ?.let { ButtonDefaults.buttonColors(containerColor = colorResource(it.color)) }
                ?: ButtonDefaults.buttonColors(),
        ) { content() }

        // Secondary sets no shape or colours, so it uses TextButton defaults.
        StructurableButtonViewModel.Style.Secondary -> TextButton(
            onClick = viewModel.action,
            modifier = buttonModifier,
            enabled = !viewModel.disabled && !viewModel.isLoading,
        ) { content() }
    }
}
