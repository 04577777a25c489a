// Stand-in for tv-material3 (androidx.tv:tv-material 1.0): drawer state and scope.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

public enum class DrawerValue { Closed, Open }

public class DrawerState(initialValue: DrawerValue = DrawerValue.Closed) {
    public var currentValue: DrawerValue by mutableStateOf(initialValue)
        private set

    public fun setValue(drawerValue: DrawerValue) {
        currentValue = drawerValue
    }

    public companion object {
        public val Saver: Saver<DrawerState, DrawerValue> = Saver(save = { it.currentValue }, restore = { DrawerState(it) })
    }
}

@Composable
public fun rememberDrawerState(initialValue: DrawerValue): DrawerState =
    rememberSaveable(saver = DrawerState.Saver) { DrawerState(initialValue) }

public interface NavigationDrawerScope {
    public val hasFocus: Boolean
}
