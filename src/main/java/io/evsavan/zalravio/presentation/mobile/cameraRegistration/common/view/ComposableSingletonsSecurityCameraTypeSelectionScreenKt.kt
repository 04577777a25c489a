/*
 * Holds four reusable composable lambdas for a security camera type selection screen: a subtitle
 * cell for a lazy grid, two option icons and a placeholder setup for image loading. Each is built
 * once by composableLambdaInstance under a fixed integer key, then cast to a plain function type
 * so callers can pass it as a content slot. Every body follows the same order: ask the composer
 * whether to run, open an optional trace section, emit its UI, close the trace section, or
 * otherwise skip to the group end. No mutable state is shared; each body reads only its receiver,
 * the composer and the change-flag integer.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon_ww6aTOc_3
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.skydoves.landscapist.components.ImagePluginComponent
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.SimpleLabel_FNF3uiM_2
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsSecurityCameraTypeSelectionScreenKt {
    /**
     * Grid-cell content that shows the screen subtitle, with LazyGridItemScope as its unused
     * receiver.
     */
    internal val subtitleItem: Function3<LazyGridItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -398298655,
        false,
    ) { it: LazyGridItemScope, composer: Composer, i: Int ->
        sourceInformation(composer, "C207@10349L64,206@10297L222:SecurityCameraTypeSelectionScreen.kt#oxg8ip")
        // Decides from the change flags whether to run the body; for example i = 16 gives 16 and
        // 17 = 16, so the first argument is false and the composer may skip, while i = 0 gives 0
        // != 16, which is true.
        if (composer.shouldExecute((i and 17) != 16, i and 1)) {
            if (isTraceInProgress()) {
                // Each traceEventStart is paired with the traceEventEnd below under the same
                // isTraceInProgress check, so trace sections open and close together.
                traceEventStart(
                    -398298655, i, -1, "io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.ComposableSingletons\$SecurityCameraTypeSelectionScreenKt.lambda\$-398298655.<anonymous> (SecurityCameraTypeSelectionScreen.kt:206)"
                )
            }
            // Subtitle text comes from string resources and has 8 dp of bottom padding to separate
            // it from the grid items below; it passes Color.Unspecified instead of a theme color.
            SimpleLabel_FNF3uiM_2(
                stringResource(
                    R.string.security_camera_type_selection_subtitle, composer, 0
                ),
                Modifier.padding(
                    bottom = 8.dp
                ),
                Color.Unspecified,
                composer,
                48,
                4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On a skip, nothing is emitted in this pass.
            composer.skipToGroupEnd()
        }
    } as Function3<LazyGridItemScope, Composer, Int, Unit>

    /**
     * Icon for the camera-phone option, with content description "cameraphone" and an unspecified
     * tint, unlike the generic camera icon, which takes a theme color.
     */
    internal val cameraphoneIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1872683928,
        false,
    ) { composer: Composer, i: Int ->
        sourceInformation(composer, "C291@13704L60,290@13664L232:SecurityCameraTypeSelectionScreen.kt#oxg8ip")
        if (composer.shouldExecute((i and 3) != 2, i and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1872683928, i, -1, "io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.ComposableSingletons\$SecurityCameraTypeSelectionScreenKt.lambda\$-1872683928.<anonymous> (SecurityCameraTypeSelectionScreen.kt:290)"
                )
            }
            Icon_ww6aTOc_3(
                painterResource(R.drawable.ic_menu_switch_to_cameraphone_32, composer, 0),
                "cameraphone",
                null,
                Color.Unspecified,
                composer,
                3120,
                4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Icon for the generic camera option.
     */
    internal val genericCameraIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        154813585,
        false,
    ) { composer: Composer, i: Int ->
        sourceInformation(composer, "C306@14383L49,308@14541L11,305@14343L248:SecurityCameraTypeSelectionScreen.kt#oxg8ip")
        if (composer.shouldExecute((i and 3) != 2, i and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    154813585, i, -1, "io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.ComposableSingletons\$SecurityCameraTypeSelectionScreenKt.lambda\$154813585.<anonymous> (SecurityCameraTypeSelectionScreen.kt:305)"
                )
            }
            // The tint is read from the theme's onSurfaceVariant through the composer, so it
            // follows the active color scheme.
            Icon_ww6aTOc_3(
                painterResource(R.drawable.ic_security_camera_32, composer, 0),
                "generic camera",
                null,
                ZalravioTheme.getColorScheme(composer, ZalravioTheme.`$stable`).onSurfaceVariant,
                composer,
                48,
                4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Configures an image component by adding placeholder plugins, and must be called with that
     * component as its receiver.
     */
    internal val placeholderPlugins: Function3<ImagePluginComponent, Composer, Int, Unit> = composableLambdaInstance(
        -1783681927,
        false,
    ) { rememberImageComponent: ImagePluginComponent, composer: Composer, i: Int ->
        sourceInformation(composer, "C338@15587L60,339@15696L60:SecurityCameraTypeSelectionScreen.kt#oxg8ip")
        var changed = i
        // Record whether the receiver changed when the caller left it undetermined
        if ((changed and 6) == 0) {
            // For example, i = 0 leaves these bits clear, so composer.changed decides: a changed
            // receiver sets 4 and an unchanged one sets 2; only an unchanged receiver combined
            // with bit 16 from the caller yields 18, which allows a skip below.
            changed = changed or if (composer.changed(rememberImageComponent)) 4 else 2
        }
        // Uses the locally updated flags rather than i, so the receiver check above counts toward
        // the decision.
        if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1783681927, changed, -1, "io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.ComposableSingletons\$SecurityCameraTypeSelectionScreenKt.lambda\$-1783681927.<anonymous> (SecurityCameraTypeSelectionScreen.kt:338)"
                )
            }
            // Registers a loading placeholder; the failure placeholder below uses the same
            // drawable, so a failed load looks the same as one still in progress.
            rememberImageComponent.unaryPlus(
                PlaceholderPlugin.Loading(
                    painterResource(
                        R.drawable.security_camera_placeholder, composer, 0
                    )
                )
            )
            rememberImageComponent.unaryPlus(
                PlaceholderPlugin.Failure(
                    painterResource(
                        R.drawable.security_camera_placeholder, composer, 0
                    )
                )
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On a skip, no plugins are added in this pass.
            composer.skipToGroupEnd()
        }
    } as Function3<ImagePluginComponent, Composer, Int, Unit>
}
