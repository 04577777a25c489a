/*
 * Shows the subscription cart: one card per camera with the plan chosen for it (or a "no plan"
 * label), plus a continue button pinned to the bottom. The screen model comes from the navigator,
 * so other screens on that navigator share the same cart and selection state. This screen reads
 * the model's state flows and reacts to its side effects. Those effects push the plan picker or
 * the pre-order screen, or raise a failure dialog and mark the cameras that failed. Phone portrait
 * lays the cards out in a list and every other window type uses a grid. Selection mode changes
 * what back, a card tap and the toolbar do.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.skydoves.landscapist.ImageOptions
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.billing.data.model.CreateOrderItemError
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.models.fullPrintablePrice
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.presentation.mobile.billing.preOrder.PreOrderScreen
import io.evsavan.zalravio.presentation.mobile.billing.selectPlan.SelectPlanScreen
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CameraSnapshotImage
import io.evsavan.zalravio.ui.FAlertDialog
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.MenuItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Both layouts in Content build their cards from the member composables below. These share the
 * cartCard modifier, PlanDescription and CameraPreviewImage, so a change to one of those affects
 * list and grid cards alike.
 */
class PlansCartScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // Needed for getString inside plain lambdas where the composable stringResource cannot be
        // called: the menu list builder, the side-effect handler and the remember blocks that
        // build per-card error text.
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Used only by onBackClicked, to hide the bottom sheet when this navigator has nothing
        // left to pop; currentOrThrow throws if no bottom sheet navigator is provided above this
        // screen.
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val windowType = currentWindowType()

        // Scoped to the navigator rather than to this screen. SelectPlanScreen and PreOrderScreen,
        // pushed on the same navigator, can therefore get the same model instance and see the cart
        // changes made here.
        val viewModel = navigator.getNavigatorScreenModel<SubscriptionPlanViewModel, SubscriptionPlanViewModel.Factory> {
            it.create()
        }
        // Only isInSelectionMode is read from the container state; it switches the nav icon, hides
        // the menu, makes cards checkable and makes back clear the selection.
        val state by viewModel.collectAsState()
        val cartItems by viewModel.richCartItems.collectAsState()
        // This flow needs an initial value here, so the continue button renders disabled until the
        // model first emits.
        val isContinueEnabled by viewModel.isContinueEnabled.collectAsState(false)
        // Drives both the title and the button label: an empty set shows the cart title and the
        // payment label, and any selection shows the pluralized count and the select-plan label.
        val selectedCameras by viewModel.selectedCameras.collectAsState()
        val createPreorderInProgress by viewModel.createPreorderInProgress.collectAsState()

        // Set to true only by the ShowError side effect and reset by the dialog's dismiss
        // callback.
        val openPreorderResultFailureAlert = remember { mutableStateOf(false) }

        var newPreorderId by remember { mutableStateOf("") }

        // Cameras named in the last failed order creation. Each ShowError replaces the whole list,
        // and the per-card error text is re-derived whenever it changes.
        var createOrderItemErrors by remember { mutableStateOf(persistentListOf<CreateOrderItemError>()) }

        // Shared by the toolbar button (opens), the dropdown dismiss request and every item click
        // (both close).
        val isMenuOpen = remember { mutableStateOf(false) }

        // Keyed on cartItems, so the menu is rebuilt whenever the cart changes. With two cameras
        // and no plans there is an enabled Select all and no Clear all. With an empty cart there
        // is only a disabled Select all.
        val menuItems by remember(cartItems) {
            mutableStateOf(
                buildList {
                    add(
                        MenuItem(
                            key = SELECT_ALL_KEY,
                            title = context.getString(R.string.subscription_cart_context_menu_select_all),
                            enabled = cartItems.isNotEmpty()
                        )
                    )
                    // Clear all is offered only while at least one camera in the cart has a plan.
                    if (cartItems.any { it.plan != null }) {
                        add(
                            MenuItem(
                                key = CLEAR_ALL_PLANS,
                                title = context.getString(R.string.subscription_cart_context_menu_clear_all)
                            )
                        )
                    }
                }.toImmutableList()
            )
        }

        // Checks are ordered. Selection mode takes priority and only clears the selection.
        // Otherwise this navigator pops. If it cannot pop, a visible bottom sheet is hidden. If
        // none is visible, the parent navigator pops back to the nearest MonitorScreen.
        fun onBackClicked() {
            if (state.isInSelectionMode) {
                viewModel.clearCamerasSelection()
                return
            }
            if (!navigator.pop()) {
                if (bottomSheetNavigator.isVisible) {
                    bottomSheetNavigator.hide()
                    return
                }
                // With no parent navigator nothing happens; popUntil stops at the first
                // MonitorScreen from the top of the parent's stack.
                navigator.parent?.popUntil { it is MonitorScreen }
            }
        }
        // Sends the system back gesture through the same logic as the toolbar's back icon.
        BackHandler {
            onBackClicked()
        }

        // Only three events are handled here; every other event type is ignored by the else
        // branch.
        viewModel.collectSideEffect { sideEffect ->
            when (sideEffect) {
                is SubscriptionPlanViewModel.Event.NavToSelectPlan -> navigator.push(SelectPlanScreen(sideEffect.cameraIds))
                is SubscriptionPlanViewModel.Event.NavToPreOrder -> navigator.push(PreOrderScreen(preorder = sideEffect.preorder))
                is SubscriptionPlanViewModel.Event.ShowError -> {
                    // Despite its name, newPreorderId holds the dialog body text: the message of
                    // the order error's type.
                    newPreorderId = context.getString(sideEffect.createOrderError.error.messageResId)
                    // A null item list becomes an empty list, which also clears the error marks
                    // left on cards by an earlier failure.
                    createOrderItemErrors = sideEffect.createOrderError.items?.toPersistentList() ?: persistentListOf()
                    openPreorderResultFailureAlert.value = true
                }
                else -> Unit
            }
        }

        // Resolved in composition because FAlertDialog takes plain strings; the same failure title
        // is reused as each failed card's error text.
        val createPreorderMessage = stringResource(R.string.subscription_payment_methods_failure_title)
        val errorButtonText = stringResource(R.string.subscription_payment_methods_error_button)
        // Always composed; the show flag decides whether it is visible, and the body text is the
        // last ShowError message.
        FAlertDialog(
            show = openPreorderResultFailureAlert.value,
            title = createPreorderMessage,
            message = newPreorderId,
            confirmButtonTitle = errorButtonText,
            onDismiss = {
                openPreorderResultFailureAlert.value = false
            }
        )

        BackHandler {
            onBackClicked()
        }

        // The top bar and the cart body share the surfaceContainer color, and the cards set
        // themselves apart with the surface color applied in cartCard.
        Scaffold(
            topBar = {
                FMediumAdaptiveTopAppBar(
                    title = if (selectedCameras.isEmpty()) {
                        // No cameras are selected, so the plain cart title is shown.
                        stringResource(R.string.subscription_cart_title)
                    } else {
                        // The count is passed both to choose the plural form and as the format
                        // argument, e.g. three selected cameras give the plural form for 3 with 3
                        // inserted.
                        pluralStringResource(
                            R.plurals.select_plan_camera_selection_title,
                            selectedCameras.size,
                            selectedCameras.size
                        )
                    },
                    onBackClick = { onBackClicked() },
                    navIcon = painterResource(
                        if (state.isInSelectionMode) R.drawable.ic_close else R.drawable.ic_back
                    ),
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    actions = {
                        if (!state.isInSelectionMode) {
                            // The menu is only shown outside selection mode; in selection mode the
                            // nav icon turns into a close icon and back clears the selection
                            // instead.
                            MenuButtonWithDropdown(
                                onButtonClick = { isMenuOpen.value = true },
                                dropdownExpanded = isMenuOpen.value,
                                onDismissDropdownRequest = { isMenuOpen.value = false },
                                dropdownItems = menuItems,
                                onItemClick = { item ->
                                    when (item.key) {
                                        // Keys are matched against the companion constants. The
                                        // menu closes after any click, even one whose key matches
                                        // neither branch.
                                        SELECT_ALL_KEY -> viewModel.selectAllCameras()
                                        // Offered only when some camera has a plan, per the menu
                                        // builder above.
                                        CLEAR_ALL_PLANS -> viewModel.clearAllPlans()
                                    }
                                    isMenuOpen.value = false
                                }
                            )
                        }
                    }
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddingValuesScaffold ->
            Box(
                modifier = Modifier
                    .padding(paddingValuesScaffold)
                    .fillMaxSize()
            ) {
                // Only phone portrait gets the single-column list; phone landscape and all tablet
                // types fall to the grid branch.
                if (windowType is WindowType.PhonePortrait) {
                    // The 72dp bottom padding lets the last card scroll clear of the continue
                    // button, which is drawn over the bottom of this Box.
                    LazyColumn(
                        Modifier,
                        contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 72.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Items are keyed by camera id, so each id may appear only once in
                        // cartItems; lazy lists reject duplicate keys. Keying also keeps each
                        // card's remembered error attached to its camera when the cart reorders.
                        items(
                            cartItems,
                            key = { it.camera.id }
                        ) { cartItem ->
                            val itemError by remember(createOrderItemErrors) {
                                // A camera listed in the errors gets the generic failure title,
                                // and any other camera gets an empty string. ifEmpty below turns
                                // that into null so no error border or text is drawn.
                                mutableStateOf(
                                    createOrderItemErrors.firstOrNull { it.cameraId == cartItem.camera.id }
                                        ?.let { context.getString(R.string.subscription_payment_methods_failure_title) }
                                        .orEmpty()
                                )
                            }
                            // In selection mode a tap toggles this camera (the Boolean passed to
                            // the lambda is ignored); otherwise a tap opens the plan picker for
                            // this single camera.
                            CartListItemCard(
                                cameraName = cartItem.camera.name,
                                camera = cartItem.camera,
                                planName = cartItem.plan?.title,
                                planDescription = getPlanNote(cartItem.plan),
                                checkable = state.isInSelectionMode,
                                checked = cartItem.isSelected,
                                onCheckedChange = { viewModel.togglePlan(cartItem.camera) },
                                error = itemError.ifEmpty { null },
                                onClearClick = { viewModel.clearPlan(cartItem) },
                                onClick = { navigator.push(SelectPlanScreen(listOf(cartItem.camera.id))) }
                            )
                        }
                    }
                    // Declared after the list inside the Box, so it draws on top of it, aligned to
                    // the bottom center; it spins while a pre-order is being created.
                    FProgressButtonWide(
                        title = if (selectedCameras.isEmpty()) {
                            stringResource(R.string.subscription_payment_methods_button)
                        } else {
                            stringResource(R.string.subscription_cart_select_plan_button)
                        },
                        modifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.BottomCenter),
                        enabled = isContinueEnabled,
                        isLoading = createPreorderInProgress,
                        onClick = { viewModel.onContinueClicked() }
                    )
                } else {
                    // Tablet landscape gets three columns and every other non-portrait-phone type
                    // gets two.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(if (windowType is WindowType.TabletLandscape) 3 else 2),
                        Modifier,
                        contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 72.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Same keying and error derivation as the list branch, with
                        // CartGridItemCard as the card.
                        items(
                            cartItems,
                            key = { it.camera.id }
                        ) { cartItem ->
                            val itemError by remember(createOrderItemErrors) {
                                // Empty text for cameras without an error becomes null at the card
                                // call, as in the list branch.
                                mutableStateOf(
                                    createOrderItemErrors.firstOrNull { it.cameraId == cartItem.camera.id }
                                        ?.let { context.getString(R.string.subscription_payment_methods_failure_title) }
                                        .orEmpty()
                                )
                            }
                            // Same callbacks as the list card; only the card layout differs.
                            CartGridItemCard(
                                cameraName = cartItem.camera.name,
                                camera = cartItem.camera,
                                planName = cartItem.plan?.title,
                                planDescription = getPlanNote(cartItem.plan),
                                checkable = state.isInSelectionMode,
                                checked = cartItem.isSelected,
                                onCheckedChange = { viewModel.togglePlan(cartItem.camera) },
                                error = itemError.ifEmpty { null },
                                onClearClick = { viewModel.clearPlan(cartItem) },
                                onClick = { navigator.push(SelectPlanScreen(listOf(cartItem.camera.id))) }
                            )
                        }
                    }
                    // Capped at 360dp wide so it does not stretch across a wide grid; otherwise
                    // the same as the phone button.
                    FProgressButtonWide(
                        title = if (selectedCameras.isEmpty()) {
                            stringResource(R.string.subscription_payment_methods_button)
                        } else {
                            stringResource(R.string.subscription_cart_select_plan_button)
                        },
                        modifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.BottomCenter)
                            .widthIn(max = 360.dp),
                        enabled = isContinueEnabled,
                        isLoading = createPreorderInProgress,
                        onClick = { viewModel.onContinueClicked() }
                    )
                }
            }
        }
    }

    /**
     * Returns null for a null plan, which the cards treat as "no note". Otherwise it formats the
     * printable price together with the month count. A 12-month period passes 12 both to choose
     * the plural form and as its argument.
     */
    @Composable
    fun getPlanNote(plan: BillingPlan?): String? {
        return plan?.let {
            stringResource(
                R.string.subscription_cart_note,
                it.fullPrintablePrice(),
                pluralStringResource(
                    R.plurals.months_plurals,
                    it.billingPeriod.months,
                    it.billingPeriod.months
                )
            )
        }
    }

    /**
     * One horizontal row holds the checkbox (or a spacer), the 107x60dp preview, the name and plan
     * text taking the remaining width, and a trailing control. When there is an error, a second
     * row below holds the error text.
     */
    @Composable
    fun CartListItemCard(
        cameraName: String,
        camera: CameraUi,
        planName: String?,
        planDescription: String?,
        checkable: Boolean,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        error: String?,
        onClearClick: () -> Unit,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        Column(
            modifier = modifier
                .cartCard(
                    checkable = checkable,
                    onCheckedChange = onCheckedChange,
                    checked = checked,
                    onClick = onClick,
                    error = error,
                )
        ) {
            // Remembered constants. They set the layout and also feed the error-row indent
            // computed below, so changing them moves the error text too.
            val checkboxSize = remember { DpSize(56.dp, 56.dp) }
            val previewSize = remember { DpSize(107.dp, 60.dp) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (checkable) {
                    CheckboxIcon(
                        checked = checked,
                        checkboxSize = checkboxSize
                    )
                } else {
                    HSpacer()
                }
                Surface(
                    shape = RoundedCornerShape(4.dp)
                ) {
                    Box {
                        CameraPreviewImage(camera, previewSize)
                    }
                }
                HSpacer()
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    VSpacer(3.dp)
                    FText(
                        text = cameraName,
                        maxLines = 1,
                        style = ZalravioTheme.text.headline,
                        color = ZalravioTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis
                    )
                    VSpacer(3.dp)
                    PlanDescription(planName, planDescription)
                }
                // A trailing control is shown only outside selection mode: a clear button when a
                // plan is set, or an arrow hinting that a tap opens the plan picker.
                if (!checkable) {
                    if (planName != null) {
                        IconButton(onClick = onClearClick) {
                            Icon(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = null,
                                tint = Color.Unspecified
                            )
                        }
                    } else {
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_right),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = ZalravioTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
            if (error != null) {
                // Lines the error text up with the plan text next to the preview
                val errorStartPadding by remember(checkable) {
                    mutableStateOf(
                        if (checkable) {
                            // In selection mode the indent is 56 + 107 + 16 = 179dp.
                            checkboxSize.width + previewSize.width + 16.dp
                        } else {
                            // Without the checkbox column the indent is 107 + 32 = 139dp.
                            previewSize.width + 32.dp
                        }
                    )
                }
                Row {
                    HSpacer(errorStartPadding)
                    FText(
                        text = error,
                        style = ZalravioTheme.text.secondaryText,
                        color = ZalravioTheme.colorScheme.error
                    )
                }
            }
        }
    }

    @Composable
    private fun CheckboxIcon(
        checked: Boolean,
        checkboxSize: DpSize
    ) {
        // Only the drawable changes with the checked state; the tint is left unspecified so the
        // drawable's own colors show.
        val checkboxDrawableResId by remember(checked) {
            mutableIntStateOf(
                if (checked) {
                    R.drawable.ic_checkbox_blue_checked
                } else {
                    R.drawable.ic_checkbox_darkgrey_unchecked
                }
            )
        }

        // The fixed box centers a 24dp icon. In the list card it forms a 56dp leading column, and
        // in the grid card it sits over the preview's top-start corner.
        Box(
            modifier = Modifier.size(checkboxSize),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(checkboxDrawableResId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
        }
    }

    /**
     * A vertical card fitted to a grid cell. A full-width preview with an optional checkbox
     * overlay is followed by the name, then the plan text and error beside an optional clear
     * button. There is no trailing arrow.
     */
    @Composable
    fun CartGridItemCard(
        cameraName: String,
        camera: CameraUi,
        planName: String?,
        planDescription: String?,
        checkable: Boolean,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        error: String?,
        onClearClick: () -> Unit,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        // Fills the grid cell's width so the preview below can size itself from the available
        // width.
        Box(modifier = modifier
            .fillMaxWidth()
            .cartCard(
                checkable = checkable,
                onCheckedChange = onCheckedChange,
                checked = checked,
                onClick = onClick,
                error = error,
            )
        ) {
            val checkboxSize = remember { DpSize(40.dp, 40.dp) }
            Row {
                // cartCard pads only top, end and bottom, so this spacer supplies the card's start
                // inset here, as the leading spacer or checkbox does in the list card.
                HSpacer()
                Column {
                    Surface(
                        shape = RoundedCornerShape(4.dp)
                    ) {
                        BoxWithConstraints {
                            // 16:9 preview filling the card width
                            val previewSize = remember(maxWidth) { DpSize(maxWidth, maxWidth * 9f / 16f) }
                            CameraPreviewImage(camera, previewSize)
                            // Drawn after the image in the same box, so it overlays the preview's
                            // top-start corner in selection mode only.
                            if (checkable) {
                                CheckboxIcon(checked = checked, checkboxSize = checkboxSize)
                            }
                        }
                    }
                    VSpacer(8.dp)
                    FText(
                        text = cameraName,
                        style = ZalravioTheme.typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    VSpacer(3.dp)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                        ) {
                            PlanDescription(planName, planDescription)
                            // Unlike the list card, the error sits directly under the plan text in
                            // the same weighted column instead of in its own indented row.
                            if (error != null) {
                                FText(
                                    text = error,
                                    style = ZalravioTheme.typography.bodyMedium,
                                    color = ZalravioTheme.colorScheme.error
                                )
                            }
                        }
                        // A clear button appears only when not selecting and a plan is set; a card
                        // without a plan shows no trailing control here.
                        if (!checkable && planName != null) {
                            IconButton(onClick = onClearClick) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_close),
                                    contentDescription = null,
                                    tint = Color.Unspecified
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With a plan name it shows the name and then the note, using an empty string when the note is
     * null. Without a name it shows the unselected label in error color, fixed at 18dp high.
     */
    @Composable
    private fun PlanDescription(
        planName: String?,
        planDescription: String?
    ) {
        if (planName != null) {
            FText(
                text = planName,
                style = ZalravioTheme.text.footnote,
                color = ZalravioTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
            )
            VSpacer(5.dp)
            FText(
                text = planDescription ?: "",
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.primary,
                maxLines = 1
            )
            VSpacer(4.dp)
        } else {
            FText(
                modifier = Modifier.height(18.dp),
                text = stringResource(R.string.subscription_plan_unselected),
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.error,
            )
        }
    }

    /**
     * The snapshot is cropped to fill the given size exactly. While it loads, a
     * surfaceContainer-colored box fills the same area.
     */
    @Composable
    private fun CameraPreviewImage(
        camera: CameraUi,
        previewSize: DpSize
    ) {
        // Remembered once per call site, since the options never change.
        val imageOptions = remember {
            ImageOptions(contentScale = ContentScale.Crop)
        }

        CameraSnapshotImage(
            camera = camera,
            modifier = Modifier.size(previewSize),
            imageModifier = Modifier.size(previewSize),
            imageOptions = imageOptions,
            onLoadingPlaceholder = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ZalravioTheme.colorScheme.surfaceContainer)
                )
            }
        )
    }

    /**
     * Order matters. The background and clip use the 12dp rounded shape, so the border and the
     * click ripple stay inside the rounded corners. clickable comes before padding, so the whole
     * card, padding included, is the tap target. In selection mode a tap reports the inverted
     * checked state; otherwise it calls onClick.
     */
    @Composable
    private fun Modifier.cartCard(
        checkable: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        checked: Boolean,
        onClick: () -> Unit,
        error: String?,
    ): Modifier
    {
        val cardShape = RoundedCornerShape(12.dp)

        // Any non-null error, even an empty string, adds a 2dp error-colored border.
        val modifiedBorder = if (error != null) {
            Modifier.border(
                width = 2.dp,
                color = ZalravioTheme.colorScheme.error,
                shape = cardShape
            )
        } else {
            Modifier
        }

        return this
            .background(ZalravioTheme.colorScheme.surface, cardShape)
            .clip(cardShape)
            .then(modifiedBorder)
            .clickable { if (checkable) onCheckedChange(!checked) else { onClick() } }
            .padding(top = 16.dp, end = 16.dp, bottom = 16.dp)
    }

    /**
     * Menu item keys. They are set on the MenuItems built in Content and matched in the dropdown's
     * onItemClick, so the two must stay in step.
     */
    companion object {
        private const val CLEAR_ALL_PLANS = "clear_plans"
        private const val SELECT_ALL_KEY = "select_all"
    }
}
