package io.zalravio.kmpandroidpresentation.library.scenes.preparing.signinconfirmation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource

import io.zalravio.kmpandroidpresentation.R

// Shared composable lambdas of the sign-in confirmation scene.
internal object `ComposableSingletons$SignInConfirmationSceneKt` {

/**
 * Held once in this object so every use shares one lambda instance; tracked is false because the
 * block captures nothing, and the key must stay unique.
 */
val `lambda$807090700`: @Composable (() -> Unit) = composableLambdaInstance(
        key = 807090700,
        tracked = false,
        block = @Composable {
    // The null description leaves the arrow unannounced, so the surrounding button has to carry
    // the accessible label.
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = null,
    )
},
    ) as @Composable (() -> Unit)

}
