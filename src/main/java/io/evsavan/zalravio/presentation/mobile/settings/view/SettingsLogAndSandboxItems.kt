/*
 * Adds three debug rows with hard-coded English titles and purple icons: one shares the logcat
 * output, one clears the stored QA log file and confirms with a toast, and one pushes the sandbox
 * screen onto the Voyager navigator.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.LogUtils
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.main.view.sandbox.SandboxScreen
import io.evsavan.zalravio.ui.component.TitleListItem
import io.evsavan.zalravio.ui.theme.Palette

@Composable
internal fun ColumnScope.SettingsLogAndSandboxItems(
    navigator: Navigator,
    context: Context,
) {
    TitleListItem(
        title = "Share log cat",
        iconTint = Palette.keyPurple,
        icon = painterResource(id = R.drawable.ic_share_24),
        onClick = remember { { LogUtils.shareLog(context) } }
    )

    TitleListItem(
        title = "Clear log",
        iconTint = Palette.keyPurple,
        icon = painterResource(id = R.drawable.ic_delete),
        onClick = remember {
            {
                LogUtils.deleteFileForFullQALogs(context)
                // The toast is shown once the delete call returns, whatever it did, since its
                // result is not checked.
                Toast.makeText(context, "Log cleared", Toast.LENGTH_SHORT).show()
            }
        }
    )

    TitleListItem(
        title = "Sandbox",
        iconTint = Palette.keyPurple,
        icon = painterResource(id = R.drawable.ic_migration_tutorial_new_design),
        onClick = remember(navigator) {
            {
                navigator.push(SandboxScreen())
            }
        }
    )
}
