/*
 * Shows a storage-and-cache screen: a proportional bar of used, app data, app cache and free
 * space, a four-entry legend with sizes, and a button that asks for confirmation before clearing
 * the cache. Content reads the view model's state flow for the figures and collects its one-off
 * events to show a toast after the cache is cleared. The clear button only raises the dialog;
 * confirming it calls the view model's clearCache. Back presses and the top bar's back arrow pop
 * this navigator, or hide the bottom sheet when nothing is left to pop.
 */
package io.evsavan.zalravio.storageAndCache

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FTopAppBar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * A UniqueScreen hosted by Voyager; it holds no state itself, and everything comes from the view
 * model and remembered composition state.
 */
class StorageAndCacheScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val context = LocalContext.current
        val viewModel = getViewModel<StorageAndCacheViewModel>()

        // Each new state emitted by the view model recomposes the bar and legend.
        val state by viewModel.state.collectAsState()
        // Survives recomposition but not leaving the screen, so the dialog starts hidden each time
        // the screen is entered.
        var showClearCacheDialog by remember { mutableStateOf(false) }

        FAlertDialog(
            show = showClearCacheDialog,
            title = stringResource(R.string.storage_cache_clear_dialog_title),
            message = stringResource(R.string.storage_cache_clear_dialog_message),
            confirmButtonTitle = stringResource(R.string.storage_cache_clear_cache_dialog_button),
            dismissButtonTitle = stringResource(R.string.storage_cache_clear_dialog_cancel_button),
            onConfirm = viewModel::clearCache,
            onDismiss = { showClearCacheDialog = false },
        )

        // Keyed on the view model, so collection starts once and is cancelled when Content leaves
        // composition; events emitted while nothing collects are not shown here.
        LaunchedEffect(viewModel) {
            // The toast text is the cache_cleared_message string formatted with the event's
            // clearedSize.
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is StorageAndCacheViewModel.Event.CacheCleared ->
                        Toast.makeText(
                            context,
                            context.getString(
                                R.string.cache_cleared_message,
                                event.clearedSize,
                            ),
                            Toast.LENGTH_LONG,
                        ).show()
                }
            }
        }

        // navigator.pop() returns false when this screen is the last one in its stack; the bottom
        // sheet is then hidden instead, closing the whole sheet.
        BackHandler(onBack = {
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        })

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.storage_cache_title),
                    onBackClick = {
                        if (!navigator.pop()) {
                            // Same fallback as the system back handler, so both back paths behave
                            // alike.
                            bottomSheetNavigator.hide()
                        }
                    }
                )
            },
        ) { paddingValues ->
            StorageAndCacheContent(
                state = state,
                onClearCacheClick = { showClearCacheDialog = true },
                paddingValues = paddingValues,
            )
        }
    }
}

@Composable
private fun RowScope.LegendItem(
    circleColor: Color,
    label: String,
    sizeText: String
) {
    // Weight 1f gives each of the two items in a row an equal share of the width.
    Row(
        modifier = Modifier.weight(1f)
    ) {
        // The 8dp dot is shifted 4dp down so it sits lower beside the label than the row's top
        // edge.
        Box(
            modifier = Modifier
                .offset(y = 4.dp)
                .size(8.dp)
                .background(circleColor, CircleShape)
        )
        HSpacer(8.dp)
        Column {
            FText(
                text = label,
                color = ZalravioTheme.colorScheme.onSurface,
                textStyle = ZalravioTheme.typography.bodyMedium
            )
            VSpacer(8.dp)
            FText(
                text = sizeText,
                color = ZalravioTheme.colorScheme.onSurface,
                textStyle = ZalravioTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * The storage bar (used, app data, app cache, free, in that order), its legend and the clear
 * button.
 */
@Composable
private fun StorageAndCacheContent(
    state: StorageAndCacheViewModel.State,
    onClearCacheClick: () -> Unit,
    paddingValues: PaddingValues,
) {
    val usedColor = ZalravioTheme.colorScheme.primary
    val dataColor = ZalravioTheme.colorScheme.secondary
    val cacheColor = ZalravioTheme.colorScheme.info
    val freeColor = ZalravioTheme.colorScheme.surfaceContainerHighest
    Column(modifier = Modifier.padding(paddingValues).padding(16.dp)) {
        // Weights are relative, so the four shares need not add up to exactly 100 for the bar to
        // fill the width.
        Row(modifier = Modifier.fillMaxWidth().height(8.dp)) {
            // The used percentage includes app data and cache, so they are subtracted to avoid
            // counting them twice: used 60, data 10, cache 5 and free 40 give segments 45, 10, 5
            // and 40. Shares of zero or less are filtered out, because Modifier.weight rejects
            // non-positive values; this also drops the first segment if data plus cache exceed
            // used.
            listOf(
                usedColor to state.usedStoragePercentage - state.appDataPercentage - state.appCachePercentage,
                dataColor to state.appDataPercentage,
                cacheColor to state.appCachePercentage,
                freeColor to state.freeStoragePercentage,
            ).filter { it.second > 0f }.forEach { (color, share) ->
                Box(modifier = Modifier.weight(share).height(8.dp).background(color))
            }
        }
        VSpacer(16.dp)
        Row {
            // Unlike the bar, the legend shows the full used size, which includes app data and
            // cache.
            LegendItem(usedColor, stringResource(R.string.storage_cache_used), state.usedStorageSize)
            LegendItem(dataColor, stringResource(R.string.storage_cache_app_data), state.appDataSize)
        }
        VSpacer(16.dp)
        Row {
            LegendItem(cacheColor, stringResource(R.string.storage_cache_app_cache), state.appCacheSize)
            LegendItem(freeColor, stringResource(R.string.storage_cache_free), state.freeStorageSize)
        }
        VSpacer(24.dp)
        FButtonWide(
            text = stringResource(R.string.storage_cache_clear_cache_button),
            onClick = onClearCacheClick,
        )
    }
}
