/*
 * Renders a subscription plan picker for a list of camera ids. The Voyager screen gets a
 * navigator-scoped SubscriptionPlanViewModel built from those ids and collects its Orbit state and
 * side effects. It lays the plans out as one list on portrait phones, or as a two- or three-column
 * grid otherwise. A quarterly/annual toggle passes the chosen period back to the view model, and a
 * card's button calls applyPlan; the PlanApplied event that follows pops the screen. List and grid
 * cards share one ConstraintLayout body, which switches between a stacked compact layout and a
 * side-by-side layout depending on the available width.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import android.content.Context
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.analytics.LocalAnalyticsSender
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.billing.domain.models.PlanPeriod
import io.evsavan.zalravio.billing.domain.models.printableShortPrice
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.ui.FToggleButtonGroup
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import kotlinx.collections.immutable.persistentListOf
import kotlinx.parcelize.Parcelize
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Parcelize
class SelectPlanScreen(internal val cameraIds: List<String>) : UniqueScreen(), Parcelable {

    @Composable
    override fun Content() {
        // Context is captured here because PeriodToggle resolves its item labels with getString
        // inside a lambda, where stringResource cannot be called.
        val context = LocalContext.current
        // currentOrThrow fails if the screen is composed outside a Voyager Navigator, so this
        // screen must always be hosted by one.
        val navigator = LocalNavigator.currentOrThrow
        val analyticsSender = LocalAnalyticsSender.currentOrThrow
        // The model is scoped to the navigator rather than to this screen, and the factory lambda
        // receives cameraIds to build it; because the model can outlive the screen, the
        // DisposableEffect below resets its filter.
        val viewModel =
            navigator.getNavigatorScreenModel<SubscriptionPlanViewModel, SubscriptionPlanViewModel.Factory> {
                it.create(cameraIds)
            }
        // Delegating to collectAsState makes every new State emitted by the view model recompose
        // the whole screen.
        val state by viewModel.collectAsState()
        val windowType = currentWindowType()

        // Only PlanApplied is acted on, by returning to the previous screen; every other event is
        // ignored here.
        viewModel.collectSideEffect { sideEffect ->
            when (sideEffect) {
                SubscriptionPlanViewModel.Event.PlanApplied -> navigator.pop()
                else -> Unit
            }
        }

        // Keyed on viewModel, so "plan_select" is reported once each time this model enters
        // composition, not on every recomposition.
        LaunchedEffect(viewModel) {
            analyticsSender.reportEvent("plan_select")
        }

        // onDispose runs when the screen leaves composition; forcing the filter back to Annual
        // means the navigator-scoped model does not keep a Quarterly selection for the next visit.
        DisposableEffect(viewModel) {
            onDispose {
                viewModel.filterSelected(PlanPeriod.Annual)
            }
        }

        // On portrait phones a medium top bar is shown and the toggle moves into the body.
        // Otherwise the toggle sits in the bar's actions, capped at 360dp wide and followed by a
        // 10dp gap.
        Scaffold(
            topBar = {
                when (windowType) {
                    is WindowType.PhonePortrait -> FMediumTopAppBar(
                        title = stringResource(id = R.string.subscription_choose_your_plan_title),
                        onBackClick = { navigator.pop() },
                        containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    )

                    else -> FTopAppBar(
                        title = stringResource(id = R.string.subscription_choose_your_plan_title),
                        onBackClick = { navigator.pop() },
                        containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                        actions = {
                            PeriodToggle(
                                context = context,
                                state = state,
                                viewModel = viewModel,
                                modifier = Modifier.widthIn(max = 360.dp)
                            )

                            HSpacer(width = 10.dp)
                        }
                    )
                }
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .windowInsetsWithImePadding(paddingValues)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The same windowType check picks the list or the grid and decides whether the
                // toggle appears in the body, so only one toggle is ever on screen.
                when (windowType) {
                    is WindowType.PhonePortrait -> {
                        // This copy of the toggle is the only one on portrait phones, because
                        // FMediumTopAppBar is given no actions.
                        PeriodToggle(
                            context = context,
                            state = state,
                            viewModel = viewModel
                        )

                        // VSpacer with its default size separates the toggle from the first plan
                        // card.
                        VSpacer()

                        LazyColumn(
                            contentPadding = PaddingValues(bottom = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // A plan counts as "most popular" only when its archiveDepth is
                            // exactly 14. It counts as current when its name equals the current
                            // billing plan's name. The struck-through old price is computed only
                            // for Annual plans and is remembered per plan object, so a quarterly
                            // plan passes null and shows a single price.
                            items(state.plans) { plan ->
                                PlanListCard(
                                    name = plan.title,
                                    archiveDepth = plan.archiveDepth,
                                    actualPrice = plan.printableShortPrice(),
                                    oldPrice = remember(plan) { if (plan.billingPeriod == PlanPeriod.Annual) viewModel.getAnnualPlanMonthlyPriceWithoutDiscount(plan) else null },
                                    isMostPopular = plan.archiveDepth == 14,
                                    isCurrent = plan.name == state.currentCameraBillingPlan?.name,
                                    onClick = { viewModel.applyPlan(plan, cameraIds) },
                                )
                            }
                        }
                    }

                    else -> {
                        // Tablet landscape gets 3 columns and every other non-portrait-phone
                        // window gets 2, so each card is a fraction of the screen width.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(
                                when (windowType) {
                                    is WindowType.TabletLandscape -> 3
                                    else -> 2
                                }
                            ),
                            contentPadding = PaddingValues(bottom = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Cards are built from the same plan fields and the same popularity
                            // and current-plan rules as the list branch; only the card composable
                            // differs.
                            items(state.plans) { plan ->
                                PlanGridCard(
                                    name = plan.title,
                                    archiveDepth = plan.archiveDepth,
                                    actualPrice = plan.printableShortPrice(),
                                    oldPrice = remember(plan) { if (plan.billingPeriod == PlanPeriod.Annual) viewModel.getAnnualPlanMonthlyPriceWithoutDiscount(plan) else null },
                                    isMostPopular = plan.archiveDepth == 14,
                                    isCurrent = plan.name == state.currentCameraBillingPlan?.name,
                                    onClick = { viewModel.applyPlan(plan, cameraIds) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Offers only Quarterly and Annual. The checked item is read from state.periodFilter, so the
     * visible selection changes only when the view model emits new state after filterSelected.
     */
    @Composable
    private fun PeriodToggle(
        context: Context,
        state: SubscriptionPlanViewModel.State,
        viewModel: SubscriptionPlanViewModel,
        modifier: Modifier = Modifier,
    ) {
        // itemWithBadge puts the annual badge text next to the Annual option regardless of which
        // option is checked.
        FToggleButtonGroup(
            items = persistentListOf(PlanPeriod.Quarterly, PlanPeriod.Annual),
            checkedItem = state.periodFilter,
            onCheckedChange = { viewModel.filterSelected(it) },
            itemWithBadge = PlanPeriod.Annual,
            itemToString = { quantity ->
                context.getString(
                    when (quantity) {
                        // Any period other than Quarterly falls through to the second tab's label,
                        // which covers Annual here.
                        PlanPeriod.Quarterly -> R.string.subscription_choose_your_plan_tab1
                        else -> R.string.subscription_choose_your_plan_tab2
                    }
                )
            },
            badgeText = stringResource(id = R.string.subscription_choose_your_plan_annual_badge),
            modifier = modifier
        )
    }

    /**
     * Decides compactness from the whole screen width rather than the card width, which suits the
     * list, where each card spans the screen minus 32dp of padding. For example, a 360dp-wide
     * phone yields the compact layout.
     */
    @Composable
    fun PlanListCard(
        name: String,
        archiveDepth: Int,
        actualPrice: String,
        oldPrice: String?,
        isMostPopular: Boolean,
        isCurrent: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Screens narrower than 400dp use the compact card layout
        val isScreenSmall = LocalConfiguration.current.screenWidthDp < 400
        // In a Box, later children are drawn above earlier ones, so the label is drawn first and
        // CardContent is layered over it.
        Box(modifier = modifier.planCard()) {
            if (isMostPopular) {
                LabelMostPopular()
            }
            CardContent(
                name = name,
                isScreenSmall = isScreenSmall,
                isCurrent = isCurrent,
                archiveDepth = archiveDepth,
                actualPrice = actualPrice,
                oldPrice = oldPrice,
                onClick = onClick,
            )
        }
    }

    @Composable
    private fun BoxScope.LabelMostPopular() {
        // Pinned to the card's top-end corner. Its top-end corner matches the card's 12dp radius
        // and its bottom-start is also rounded, so it looks like a tab cut into the corner.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .background(
                    color = ZalravioTheme.colorScheme.success,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 12.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 12.dp
                    )
                )
                .padding(horizontal = 16.dp)
                .height(28.dp),
            contentAlignment = Alignment.Center
        ) {
            // Text colour uses onSuccess so it contrasts with the success-coloured background.
            FText(
                text = stringResource(id = R.string.subscription_choose_your_plan_most_popular_label),
                style = ZalravioTheme.text.footnote,
                color = ZalravioTheme.colorScheme.onSuccess,
            )
        }
    }

    /**
     * Uses BoxWithConstraints so compactness follows the cell width, not the screen width. For
     * example, a 900dp-wide tablet in landscape gives 900 − 32 padding − 32 spacing = 836dp over 3
     * columns, about 278dp per card, so the compact layout is chosen.
     */
    @Composable
    fun PlanGridCard(
        name: String,
        archiveDepth: Int,
        actualPrice: String,
        oldPrice: String?,
        isMostPopular: Boolean,
        isCurrent: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        BoxWithConstraints(
            modifier = modifier
                .fillMaxWidth()
                .planCard()
        ) {
            // Cards narrower than 400dp use the compact card layout
            val isScreenSmall = maxWidth < 400.dp
            if (isMostPopular) {
                LabelMostPopular()
            }
            CardContent(
                name = name,
                isScreenSmall = isScreenSmall,
                isCurrent = isCurrent,
                archiveDepth = archiveDepth,
                actualPrice = actualPrice,
                oldPrice = oldPrice,
                onClick = onClick,
            )
        }
    }

    /**
     * The same ConstraintLayout serves both card types. isScreenSmall only moves the price block,
     * while the name, archive line and button keep their positions.
     */
    @Composable
    private fun CardContent(
        name: String,
        isScreenSmall: Boolean,
        isCurrent: Boolean,
        archiveDepth: Int,
        actualPrice: String,
        oldPrice: String?,
        onClick: () -> Unit,
    ) {
        // fillMaxSize lets the content take the size given by the card box, and the 16dp inner
        // padding keeps text off the rounded edges.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            val (nameRef, archiveRef, priceRef, buttonRef) = createRefs()
            // Density is needed to convert the pixel width reported by onSizeChanged into dp for
            // widthIn.
            val density = LocalDensity.current
            // Measured width of the price block, used as the minimal width of the button
            var priceWidth by remember { mutableStateOf(0.dp) }

            FText(
                text = name,
                style = ZalravioTheme.text.headline,
                color = ZalravioTheme.colorScheme.onSurface,
                modifier = Modifier.constrainAs(nameRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )

            // The archive depth is formatted into a string resource and placed 4dp below the name,
            // aligned to the start edge.
            FText(
                text = stringResource(id = R.string.subscription_choose_your_plan_archive_depth, archiveDepth),
                style = ZalravioTheme.text.footnote,
                color = ZalravioTheme.colorScheme.onSurface,
                modifier = Modifier.constrainAs(archiveRef) {
                    top.linkTo(nameRef.bottom, margin = 4.dp)
                    start.linkTo(parent.start)
                }
            )

            // The price block reports its measured width into priceWidth. That state change
            // recomposes the card, so the button's minimum width catches up one frame after each
            // size change.
            Column(
                modifier = Modifier
                    .constrainAs(priceRef) {
                        // In compact mode the price sits 8dp under the archive line and is
                        // start-aligned. In wide mode it occupies the top-end corner opposite the
                        // name and is end-aligned.
                        if (isScreenSmall) {
                            top.linkTo(archiveRef.bottom, margin = 8.dp)
                            start.linkTo(parent.start)
                        } else {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                    }
                    .onSizeChanged { priceWidth = with(density) { it.width.toDp() } },
                horizontalAlignment = if (isScreenSmall) Alignment.Start else Alignment.End
            ) {
                FText(
                    text = actualPrice,
                    style = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                // The old price appears only when one was supplied, which happens only for annual
                // plans, and is drawn smaller with a strike-through.
                if (oldPrice != null) FText(
                    text = oldPrice,
                    style = ZalravioTheme.text.footnote.copy(textDecoration = TextDecoration.LineThrough),
                    color = ZalravioTheme.colorScheme.onSurface,
                )
            }

            // The button is disabled for the plan already in use, and its label switches between
            // "current" and "select". Its minimum width starts at 0dp, so the button is sized by
            // its text until the price has been measured.
            Button(
                onClick = onClick,
                enabled = !isCurrent,
                modifier = Modifier
                    .constrainAs(buttonRef) {
                        // Constrained below the price with a 16dp gap and to the parent's end and
                        // bottom, so the button always ends up in the bottom-end corner in both
                        // layouts.
                        top.linkTo(priceRef.bottom, margin = 16.dp)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .widthIn(min = priceWidth)
            ) {
                // Uses plain Material Text, not FText, so the label takes the Button's default
                // content colour and text style.
                Text(
                    text = stringResource(
                        id = if (isCurrent) {
                            R.string.subscription_choose_your_plan_current
                        } else {
                            R.string.subscription_choose_your_plan_select
                        }
                    )
                )
            }
        }
    }

    /**
     * Adds only a 12dp rounded surface background and does not clip, so children are not cut to
     * the rounded shape.
     */
    @Composable
    private fun Modifier.planCard(): Modifier =
        this.then(
            Modifier.background(
                color = ZalravioTheme.colorScheme.surface,
                shape = RoundedCornerShape(12.dp)
            )
        )
}
