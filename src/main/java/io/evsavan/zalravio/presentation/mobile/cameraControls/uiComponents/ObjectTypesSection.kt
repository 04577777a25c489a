/*
 * Renders a settings card where the user turns detected object types on and off, with a title, a
 * description and one switch row for each available type in an ObjectTypeControlUi. The composable
 * holds no state of its own. Each switch reports its type and requested value through
 * onObjectTypeToggle. A row's checked state comes only from ui.selectedObjectTypes, so it changes
 * only when the caller recomposes with a new ui.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.cameraControls.domain.model.ObjectType
import io.evsavan.zalravio.cameraControls.model.ObjectTypeControlUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.SwitchRow
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun ObjectTypesSection(
    ui: ObjectTypeControlUi?,
    onObjectTypeToggle: (ObjectType, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Nothing is drawn, not even the card, when there is no ui or no type to offer.
    if (ui == null) return
    if (ui.availableObjectTypes.isEmpty()) return

    val allowEmpty = ui.allowEmptyObjectTypes
    val chooseAtLeastOne = !allowEmpty
    // When an empty selection is not allowed, the description tells the user to keep at least one
    // type on.
    val descriptionRes = if (chooseAtLeastOne) {
        R.string.camera_controls_objects_description_choose_at_least_one
    } else {
        R.string.camera_controls_objects_description
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsCard {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FText(
                    stringResource(R.string.camera_controls_objects_title),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textStyle = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurface
                )

                VSpacer(4.dp)

                FText(
                    stringResource(descriptionRes),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textStyle = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant
                )

                VSpacer(8.dp)

                // Rows follow the order of availableObjectTypes, so a selected type missing from
                // that list gets no row. For example, with empty not allowed and selection
                // {human}, the human row is disabled and the vehicle row stays enabled. With
                // {human, vehicle}, both rows stay enabled.
                ui.availableObjectTypes.forEach { type ->
                    val checked = ui.selectedObjectTypes.contains(type)
                    // The only selected type cannot be switched off when at least one is required
                    val rowEnabled = enabled && !(chooseAtLeastOne && checked && ui.selectedObjectTypes.size == 1)

                    // The when is used as an expression with no else branch, so every ObjectType
                    // value needs its own icon and title pair here or the code will not compile.
                    val (iconRes, titleRes) = when (type) {
                        ObjectType.human -> R.drawable.ic_human_detection_24 to R.string.human_detection_switch_title
                        ObjectType.vehicle -> R.drawable.ic_vehicle_detection_24 to R.string.vehicle_detection_switch_title
                    }

                    // The switch only forwards the requested value and does not update checked
                    // itself.
                    SwitchRow(
                        title = stringResource(titleRes),
                        checked = checked,
                        onCheckedChange = { newValue ->
                            onObjectTypeToggle(type, newValue)
                        },
                        enabled = rowEnabled,
                        icon = iconRes,
                        iconColor = Color.Unspecified
                    )
                }
            }
        }
    }
}
