/*
 * Shows a list-item accessory as a trigger, either an icon or a one-line text, that opens a
 * dropdown of menu items. StructurableMenuAccessory owns the open/closed flag: tapping the trigger
 * sets it, and both dismissal and an item tap clear it through the callback passed to MenuItemRow.
 * The item groups are flattened into one run of rows with nothing drawn between groups.
 * MenuItemRow draws one entry, runs its action when its target is an action, and then calls that
 * callback.
 */
package io.zalravio.kmpandroidpresentation.library.components.menus

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.compose.colorResource
import dev.icerock.moko.resources.compose.painterResource
import io.zalravio.kmpsharedpresentation.library.componets.menu.MenuItem
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel

@Composable
fun StructurableMenuAccessory(accessory: StructurableListItemViewModel.Accessory.Menu) {
    val context = LocalContext.current
    // Keyed on accessory.id, so the menu starts closed again when this composable is reused for an
    // accessory with a different id. Recompositions for the same id keep the flag.
    val isExpanded: MutableState<Boolean> = remember(accessory.id) { mutableStateOf(false) }
    // A null foregroundColor falls back to the theme's onSurfaceVariant. The result tints
    // whichever trigger kind is shown.
    val foreground = accessory.foregroundColor?.let { colorResource(it) } ?: MaterialTheme.colorScheme.onSurfaceVariant
    Box(
        contentAlignment = Alignment.TopStart,
        content = {
            when (val trigger = accessory.trigger) {
                is StructurableListItemViewModel.Accessory.Menu.Trigger.Icon -> Icon(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(24.dp)
                        .then(
                            other = when {
                                // A disabled accessory gets no clickable, so the flag can never
                                // become true and the dropdown stays hidden.
                                accessory.isEnabled -> Modifier.clickable { isExpanded.value = true }
                                else -> Modifier
                            },
                        ),
                    painter = painterResource(trigger.imageResource),
                    contentDescription = null,
                    tint = foreground,
                )
                is StructurableListItemViewModel.Accessory.Menu.Trigger.Text -> Text(
                    modifier = when {
                        // Same rule as the icon trigger: only an enabled accessory can open the
                        // menu.
                        accessory.isEnabled -> Modifier.clickable { isExpanded.value = true }
                        else -> Modifier
                    },
                    text = trigger.title.toString(context),
                    color = foreground,
                    style = MaterialTheme.typography.bodyLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            DropdownMenu(
                expanded = isExpanded.value,
                onDismissRequest = { isExpanded.value = false },
                shape = RoundedCornerShape(8.dp),
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                content = {
                    accessory.items.forEach { itemsGroup ->
                        itemsGroup.forEach { menuItem ->
                            MenuItemRow(
                                item = menuItem,
                                onClick = { isExpanded.value = false },
                            )
                        }
                    }
                }
            )
        }
    )
}

@Composable
private fun MenuItemRow(item: MenuItem, onClick: () -> Unit) {
    val context = LocalContext.current
    val modifier = Modifier
        .height(56.dp)
    // Null when the item has no image, which leaves DropdownMenuItem without a leading icon. The
    // lambda is built here so its tint can follow isDestructive.
    val leadingIcon: @Composable (() -> Unit)? = item.imageResource?.let { imageResource ->
        @Composable {
            Icon(
                painter = painterResource(imageResource),
                contentDescription = null,
                tint = when {
                    // Destructive items use the error color for both the icon and the text. Other
                    // items pair an onSurfaceVariant icon with onSurface text.
                    item.isDestructive -> MaterialTheme.colorScheme.error
                    else -> MaterialTheme.colorScheme.onSurfaceVariant
                },
            )
        }
    }
    val enabled = item.isEnabled
    // The click handler runs the item's own action first and only then calls onClick, which the
    // accessory uses to close the menu. When enabled is false, the handler is not invoked, so
    // neither step happens.
    DropdownMenuItem(
        text = {
            Text(
                text = item.title.toString(context),
                color = when {
                    item.isDestructive -> MaterialTheme.colorScheme.error
                    else -> MaterialTheme.colorScheme.onSurface
                },
                style = MaterialTheme.typography.bodyLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        onClick = {
            when (val target = item.target) {
                is MenuItem.Target.Action -> target.action.invoke()
                is MenuItem.Target.Menu -> {}
            }
            onClick()
        },
        modifier = modifier,
        leadingIcon = leadingIcon,
        enabled = enabled,
    )
}
