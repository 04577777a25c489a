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

/**
 * Unique screen, so pushing it again is not expected to stack a second copy.
 */
class StorageAndCacheScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val context = LocalContext.current
        val viewModel = getViewModel<StorageAndCacheViewModel>()

        // Recomposes whenever the view model publishes a new state.
        val state by viewModel.state.collectAsState()
        var showClearCacheDialog by remember { mutableStateOf(false) }

        // The dialog only sets the flag to true via the content's click callback; confirming calls
        // clearCache directly, so closing it after confirm depends on FAlertDialog calling
        // onDismiss.
        FAlertDialog(
            showDialog = showClearCacheDialog,
            title = stringResource(R.string.storage_cache_clear_dialog_title),
            message = stringResource(R.string.storage_cache_clear_dialog_message),
            confirmButtonText = stringResource(R.string.storage_cache_clear_cache_dialog_button),
            cancelButtonText = stringResource(R.string.storage_cache_clear_dialog_cancel_button),
            onConfirm = viewModel::clearCache,
            onDismiss = { showClearCacheDialog = false },
        )

        // Keyed on the view model, so collection starts once per view model and is not restarted
        // on recomposition; events emitted while this screen is not composed are not shown here.
        LaunchedEffect(viewModel) {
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

        // System back pops this navigator first; when nothing is left to pop, the whole bottom
        // sheet is hidden instead of leaving an empty sheet.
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
