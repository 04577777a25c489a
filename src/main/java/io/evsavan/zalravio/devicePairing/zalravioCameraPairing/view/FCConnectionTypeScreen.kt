/*
 * Hosts the connection-type choice for one camera type inside a Scaffold whose top bar pops back
 * to the previous screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.ui.component.FTopAppBar

class FCConnectionTypeScreen(private val cameraType: ZalravioCameraType) : UniqueScreen() {
    @Composable
    override fun Content() {
        // currentOrThrow throws if no Voyager navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow
        // Scaffold padding is passed to the content so it is not drawn under the top bar.
        Scaffold(
            topBar = {
                FTopAppBar(onBackClick = {
                    navigator.pop()
                })
            },
            content = { paddingValues ->
                FCConnectionTypeScreenContent(cameraType, Modifier.padding(paddingValues))
            }
        )

    }
}
