package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas of the structurable lazy list.
internal object `ComposableSingletons$StructurableListLazyScopeKt` {

/**
 * A fixed 16 dp gap as a lazy item; with tracked false and nothing captured, one instance serves
 * every list.
 */
val `lambda$_1187067207`: @Composable (LazyItemScope.() -> Unit) =
    composableLambdaInstance(
        key = -1187067207,
        tracked = false,
        block = @Composable fun LazyItemScope.() {
            Spacer(Modifier.height(16.dp))
        },
    ) as @Composable (LazyItemScope.() -> Unit)
}
