/*
 * Navigation targets the silent sign-in flow asks its host to open.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin

interface SilentSignInNavigator {

    fun openPlayMarket()

    fun openRouterActivity(cameraId: String?)

    fun showIntroScreen()

}
