/*
 * Shows the settings screen. Content gathers the navigators, view model, profile state and window
 * type, then passes them to SettingsScreenContent inside a Scaffold, with a support bottom sheet
 * drawn over it. View-model side effects go to handleSettingsEvent with the snackbar state. String
 * results returned by the change-email OTP and feedback screens are read from the navigator's data
 * holder and passed to viewModel.showMessage. The optional initMode is acted on once per saved
 * screen state, and it is the only value the Parcelable implementation carries.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import android.Manifest
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.NoScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.downloads.KmmDownloadsScreen
import io.evsavan.zalravio.presentation.mobile.settings.viewModel.SettingsViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.FModalBottomSheet
import io.evsavan.zalravio.ui.component.FSnackbar
import io.evsavan.zalravio.ui.component.TitleListItem
import io.evsavan.zalravio.ui.component.TitleText
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Transitions are delegated to a NoScreenTransition instance. Parceling keeps only initMode, so
 * any other screen state must live in the view model or in saveable Compose state.
 */
class SettingsScreen(val initMode: SettingsInitMode? = null) : UniqueScreen(),
	ScreenTransition by NoScreenTransition(),
	Parcelable {

	@OptIn(ExperimentalMaterial3Api::class)
	@Composable
	override fun Content() {
		val navigator = LocalNavigator.currentOrThrow
		val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
		val urlHandler = LocalUriHandler.current
		// The Hilt-provided screen model is tied to this screen, so it outlives recompositions of
		// Content.
		val viewModel = getScreenModel<SettingsViewModel>()
		val windowType = currentWindowType()
		// The State object is passed down rather than its value, so changes recompose only the
		// children that read it.
		val profile = viewModel.profileStateFlow.collectAsState()

		// Plain remember, unlike the saveable flag below, so both sheet flags reset to false when
		// the screen is recreated.
		val showSupportBottomSheet = remember { mutableStateOf(false) }
		// Nothing in this class sets this flag to true; it is handed to SettingsScreenContent, and
		// here it only decides whether the share-log row is offered.
		val showDebugHttpLogButton = remember { mutableStateOf(false) }
		val context = LocalContext.current
		val snackbarHostState = remember { SnackbarHostState() }

		// Each side effect is forwarded with the snackbar state and context so the handler can
		// show a message or use platform services.
		viewModel.collectSideEffect { sideEffect -> handleSettingsEvent(sideEffect, snackbarHostState, context) }

		// The callback ignores the granted result, so downloads open after the dialog whether the
		// permission was granted or denied.
		val requestPermissionLauncher =
			rememberLauncherForActivityResult(
				ActivityResultContracts.RequestPermission()
			) { navigator.push(KmmDownloadsScreen()) }

		// Remembering the lambda keeps one instance across recompositions, and the trailing Unit
		// makes its type match (String) -> Unit.
		val onNavigationResult = remember {
			{ result: String ->
				viewModel.showMessage(result)
				Unit
			}
		}

		HandleNavResult(onNavigationResult)

		// A saved flag makes the init mode handled once per screen, not again when the screen
		// re-enters composition; a re-entry still records settings as the last opened screen.
		var initModeHandled by rememberSaveable { mutableStateOf(false) }
		// Keyed on the view model, so the block runs on first composition and again only when the
		// view model instance changes or the screen re-enters composition.
		LaunchedEffect(viewModel) {
			if (!initModeHandled) {
				initModeHandled = true
				openSettingsOnLaunch(viewModel, this@SettingsScreen, bottomSheetNavigator)
			} else {
				viewModel.setAsLastOpenedScreen()
			}
		}

		// Zero window insets stop the Scaffold from adding system-bar padding, so innerPadding
		// covers only the top bar and snackbar area.
		Scaffold(
			topBar = { SettingsTopBar(windowType) },
			snackbarHost = { SettingsSnackbarHost(snackbarHostState) },
			containerColor = ZalravioTheme.colorScheme.surfaceContainer,
			contentWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp)
		) { innerPadding ->
			SettingsScreenContent(
				windowType = windowType,
				viewModel = viewModel,
				navigator = navigator,
				profile = profile,
				bottomSheetNavigator = bottomSheetNavigator,
				colorScheme = ZalravioTheme.colorScheme,
				storagePermissionLauncher = requestPermissionLauncher,
				uriHandler = urlHandler,
				context = context,
				showDebugHttpLogButton = showDebugHttpLogButton,
				showSupportBottomSheet = showSupportBottomSheet,
				scaffoldPadding = innerPadding
			)
		}

		FModalBottomSheet(
			show = showSupportBottomSheet.value,
			onDismissRequest = { showSupportBottomSheet.value = false }
		) {
			// Each action hides the sheet before it navigates, opens a link or shares logs, so the
			// sheet is not left open on return.
			SupportBSContent(
				onFeedbackClick = remember(navigator) {
					{
						showSupportBottomSheet.value = false
						navigator.push(FeedbackScreen())
					}
				},
				onTelegramClick = remember(urlHandler, context) {
					{
						showSupportBottomSheet.value = false
						urlHandler.openUri(context.getString(R.string.telegram_support_link))
					}
				},
				onShareHttpLogClick = if (showDebugHttpLogButton.value) {
					remember(viewModel) {
						{
							showSupportBottomSheet.value = false
							viewModel.shareHttpLogs()
						}
					}
				} else null
			)
		}
	}

	// Requests the media read permission for the OS version; the launcher result opens downloads
	internal fun onDownloadsClick(launcher: ManagedActivityResultLauncher<String, Boolean>) {
		// From Android 13 (TIRAMISU) broad storage reads were split into media-specific
		// permissions, so only video read access is requested there; older versions ask for
		// external storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			launcher.launch(Manifest.permission.READ_MEDIA_VIDEO)
		} else {
			launcher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
		}
	}

	/**
	 * Wraps TwoLineListItem with a fixed right-arrow trailing icon in the low-emphasis colour, so
	 * every settings row shares one look.
	 */
	@Composable
	internal fun ListItem(
		title: String,
		icon: Painter,
		supportingText: String? = null,
		onLongClick: (() -> Unit)? = null,
		onClick: () -> Unit,
	) {
		TwoLineListItem(
			title = title,
			subtitle = supportingText,
			leadingIcon = icon,
			trailingIcon = painterResource(R.drawable.ic_arrow_right),
			trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
			onLongClick = onLongClick,
			onClick = onClick
		)
	}

	@Composable
	fun HandleNavResult(onNavigationResult: (String) -> Unit) {
		// Results are looked up by string key, so the keys must match the ones the returning
		// screens use when they store a result.
		val dataHolder = LocalNavigator.currentOrThrow.getDataHolder()
		val changeEmailNavResult = dataHolder.getResult<String>("ChangeEmailOtp")
		val feedbackNavResult = dataHolder.getResult<String>("Feedback")
		// Keyed on Unit, so it runs once per entry into composition, using the results captured
		// during that composition.
		LaunchedEffect(Unit) {
			handleNavResult(changeEmailNavResult, onNavigationResult, feedbackNavResult)
		}
	}

	@Composable
	fun SupportBSContent(
		onFeedbackClick: () -> Unit,
		onTelegramClick: () -> Unit,
		onShareHttpLogClick: (() -> Unit)? = null
	) {
		Column(
			modifier = Modifier
				.fillMaxWidth(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			TitleText(
				text = stringResource(R.string.support_title),
				modifier = Modifier.padding(
					start = 32.dp,
					top = 36.dp,
					end = 32.dp
				)
			)
			VSpacer()
			TitleListItem(
				title = stringResource(R.string.support_report_button),
				modifier = Modifier.padding(horizontal = 16.dp),
				onClick = onFeedbackClick
			)
			TitleListItem(
				title = stringResource(R.string.support_telegram_community_button),
				modifier = Modifier.padding(horizontal = 16.dp),
				onClick = onTelegramClick
			)
			// The row appears only when a handler is given, as Content does when the debug flag is
			// on.
			onShareHttpLogClick?.let {
				TitleListItem(
					title = stringResource(R.string.support_share_http_log_button),
					modifier = Modifier.padding(horizontal = 16.dp),
					onClick = it
				)
			}
			VSpacer()
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Only initMode is written. A null mode is written too and comes back as null from
		// createFromParcel.
		dest.writeParcelable(initMode, flags)
	}

	override fun describeContents(): Int {
		// Zero declares no file descriptors in the parcel.
		return 0
	}

	companion object CREATOR : Parcelable.Creator<SettingsScreen> {
		override fun createFromParcel(parcel: Parcel): SettingsScreen {
			// This class's class loader is passed so the parcelable's creator can be found when
			// the screen is restored.
			return SettingsScreen(parcel.readParcelable(SettingsScreen::class.java.classLoader))
		}

		override fun newArray(size: Int): Array<SettingsScreen?> {
			// Slots start as null and are filled by the framework as it reads each element.
			return arrayOfNulls(size)
		}
	}
}
