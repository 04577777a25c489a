/*
 * Shows a checkbox next to clickable styled text in one full-width row. The caller owns the
 * checked state and handles both the box toggles and the taps on the text.
 */
package io.zalravio.kmpandroidpresentation.library.components.checkboxes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

/**
 * The checkbox keeps no state of its own, so the caller must feed the value from onCheckedChange
 * back into checked. onTextClick gets the character offset that was tapped.
 */
@Composable
fun TermsAgreementCheckbox(
    checked: Boolean,
    text: AnnotatedString,
    onCheckedChange: (Boolean) -> Unit,
    onTextClick: (offset: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 2.dp top padding moves the box down slightly against the centred text.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(top = 2.dp)
        )
        // The text colour is taken from the theme's onSurfaceVariant, not the default body colour.
        ClickableText(
            text = text,
            style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurfaceVariant),
            onClick = onTextClick
        )
    }
}
