/*
 * Describes a menu entry whose target is either a callback or a nested menu, so menus can form
 * trees of entries. The two secondary constructors wrap a plain lambda or a list of item lists
 * into the matching Target, so callers don't build it themselves.
 */
package io.zalravio.kmpsharedpresentation.library.componets.menu

import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.desc.StringDesc
import io.zalravio.kmpdomain.interfaces.SharedIdentifiable

data class MenuItem(
    override val id: String,
    val imageResource: ImageResource? = null,
    val title: StringDesc,
    val isEnabled: Boolean = true,
    val isDestructive: Boolean = false,
    val target: Target,
) : SharedIdentifiable {
    constructor(
        id: String,
        imageResource: ImageResource? = null,
        title: StringDesc,
        isEnabled: Boolean = true,
        isDestructive: Boolean = false,
        action: () -> Unit,
    ) : this(
        id = id,
        imageResource = imageResource,
        title = title,
        isEnabled = isEnabled,
        isDestructive = isDestructive,
        target = Target.Action(action = action),
    )

    /**
     * The nested items are kept exactly as given in the Menu target, with no copying or checks.
     */
    constructor(
        id: String,
        imageResource: ImageResource? = null,
        title: StringDesc,
        isEnabled: Boolean = true,
        isDestructive: Boolean = false,
        items: List<List<MenuItem>>,
    ) : this(
        id = id,
        imageResource = imageResource,
        title = title,
        isEnabled = isEnabled,
        isDestructive = isDestructive,
        target = Target.Menu(items = items),
    )

    sealed class Target {
        // Data-class equality here rests on the lambda's own equals, which for lambdas is
        // identity. Two MenuItems with separately written but identical actions therefore compare
        // unequal.
        data class Action(val action: () -> Unit) : Target()
        data class Menu(val items: List<List<MenuItem>>) : Target()
    }
}
